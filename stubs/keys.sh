#!/bin/sh
# Stand-in keys: makes the course-server stand-in's self-signed certificate (every host in stubs/hosts) and trust store when missing.
cd "$(dirname "$0")/.." || exit 1
d=target/coursestub
[ -f $d/server.p12 ] && [ -f $d/trust.p12 ] && exit 0
mkdir -p $d && rm -f $d/server.p12 $d/trust.p12 $d/server.cer
san=$(awk '!/^#/ && NF > 1 { printf "dns:%s,", $2 }' stubs/hosts)ip:127.0.0.1
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=course-server.example -ext "san=$san" \
  -storetype PKCS12 -keystore $d/server.p12 -storepass changeit -keypass changeit &&
keytool -exportcert -alias server -keystore $d/server.p12 -storepass changeit -file $d/server.cer &&
keytool -importcert -noprompt -alias server -file $d/server.cer -storetype PKCS12 -keystore $d/trust.p12 -storepass changeit
