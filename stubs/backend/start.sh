#!/usr/bin/env bash
# Starts the stand-in for the app's PHP backend (and the payment gateway's assist switch), not a rebuild.
# Each start writes a fresh self-signed certificate (server.p12), the client truststore
# (truststore.p12, password changeit) and a hosts file into the out dir, then runs StubServer.java.
# Usage: stubs/backend/start.sh [--background] [outdir]   (outdir default: <repo>/target/stub)
#   --background: runs the server with nohup (log outdir/server.log, pid outdir/server.pid), stops a
#   server still running from outdir/server.pid first, and returns once ports 80 and 443 answer.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
bg=false
if [ "${1:-}" = "--background" ]; then bg=true; shift; fi
out="${1:-$here/../../target/stub}"
mkdir -p "$out"
out="$(cd "$out" && pwd)"
pw=changeit
http_port="${HTTP_PORT:-80}"
https_port="${HTTPS_PORT:-443}"
names="backend.example media-portal.example audio-service.example media-server.example securegw.paytm.in"

if [ -f "$out/server.pid" ]; then
  old="$(cat "$out/server.pid")"
  if [ -n "$old" ] && tr '\0' ' ' < "/proc/$old/cmdline" 2>/dev/null | grep -q StubServer.java; then
    kill "$old"
    for _ in $(seq 50); do kill -0 "$old" 2>/dev/null || break; sleep 0.1; done
  fi
  rm -f "$out/server.pid"
fi

san=$(for n in $names; do printf 'DNS:%s,' "$n"; done); san="${san%,}"
rm -f "$out/server.p12" "$out/truststore.p12" "$out/stub.pem"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=backend.example" -ext "SAN=$san" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass "$pw" -keypass "$pw" 2>/dev/null
keytool -exportcert -rfc -alias stub -keystore "$out/server.p12" -storepass "$pw" -file "$out/stub.pem" 2>/dev/null
keytool -importcert -noprompt -alias stub -file "$out/stub.pem" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass "$pw" 2>/dev/null
{ echo "127.0.0.1 localhost"; echo "127.0.0.1 $names"; } > "$out/hosts"

cmd=(java "$here/StubServer.java" "$out/server.p12" "$pw" "$here/seed.txt" "$http_port" "$https_port")
if ! $bg; then
  echo $$ > "$out/server.pid"
  exec "${cmd[@]}"
fi

nohup "${cmd[@]}" > "$out/server.log" 2>&1 < /dev/null &
pid=$!
echo "$pid" > "$out/server.pid"
for _ in $(seq 300); do
  if ! kill -0 "$pid" 2>/dev/null; then
    echo "stub backend exited; see $out/server.log:" >&2; tail -n 20 "$out/server.log" >&2; exit 1
  fi
  if grep -q '^stub backend on' "$out/server.log" && (exec 3<>"/dev/tcp/127.0.0.1/$http_port") 2>/dev/null && (exec 3<>"/dev/tcp/127.0.0.1/$https_port") 2>/dev/null; then
    echo "stub backend running (pid $pid): hosts $out/hosts, truststore $out/truststore.p12, log $out/server.log"
    exit 0
  fi
  sleep 0.1
done
echo "stub backend did not open ports $http_port and $https_port within 30 s; see $out/server.log" >&2
kill "$pid" 2>/dev/null || true
exit 1
