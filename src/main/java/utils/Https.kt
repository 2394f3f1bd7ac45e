package utils

/** The same address over https: "http://host/x" gives "https://host/x"; any other string stays as it is. */
val String.https: String
    get() = if (startsWith("http://")) "https://" + removePrefix("http://") else this
