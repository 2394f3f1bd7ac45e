#!/bin/bash
# Builds the app and runs its tests on a fresh machine: installs Debian's aapt and the framework resources it
# links against, lets Maven fetch the libraries and unpack the Android ones (first call), then stages the
# sources, links the resources, compiles Kotlin and Java and runs the Robolectric tests (second call).
# Extra arguments go to the second Maven call (e.g. -Dtest=SomeTest).
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq aapt android-framework-res
fi
mvn -B -q -P '!aar-classes' initialize
mvn -B verify "$@"
