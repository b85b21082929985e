#!/usr/bin/env bash
# Starts the API server stand-in (stubs/) and the app under Robolectric: the launcher opens sign-in,
# the link that the server prints signs in, and the home screen is printed and saved as target/home.png.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
mvn -B -q test-compile
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -cp "target/classes:$(cat target/classpath.txt)" apiserver.ApiServer "$PORT" stubs/apiserver-seed.json > target/apiserver.log 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
LINK=""
for i in $(seq 100); do
    LINK=$(grep -o 'http://[^ ]*token=[^ ]*' target/apiserver.log | head -n 1 || true)
    [ -n "$LINK" ] && break
    sleep 0.2
done
echo "API server stand-in: $LINK"
mvn -B -q surefire:test -Dtest=StartApp -Dsignin.link="$LINK"
