package app.auth.mapping

import com.quadaro.garnotec.auth.model.Product
import com.quadaro.meisterkit.login.network.model.Person
import garnotec.auth.model.UserInfo

/**
 * The person of the login service made from the claims of the id token. For MeisterTask the
 * person id is also its task person's id.
 */
fun UserInfo.toPerson(product: Product): Person = Person().also { person ->
    person.id = personId ?: subject.toLongOrNull() ?: 0L
    person.name = name
    person.email = email
    person.firstname = givenName
    person.lastname = familyName
    person.avatar = pictureUrl
    person.teamId = teamId
    person.activated = isEmailVerified == true
    if (product == Product.MeisterTask) {
        person.meisterTaskPerson = Person.MeisterTaskPerson().also { it.remoteId = person.id }
    }
}
