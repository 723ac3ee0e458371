#!/usr/bin/env bash
# Stand-in services for the tests and the example, on loopback only: the A/B server and event collector
# (server/StandInServer.java on 127.0.0.1:18765) and Debian's chrony as NTP server (ntp-local.sh, 127.0.0.1:11123).
# Usage: stubs/servers.sh install|start|stop|status|test|example
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=18765
DIR=/tmp/hdu-standin
JSON_JAR="$DIR/json-20240303.jar"

install() {
    local missing=()
    command -v aapt >/dev/null || missing+=(aapt)
    [ -f /usr/share/android-framework-res/framework-res.apk ] || missing+=(android-framework-res)
    command -v chronyd >/dev/null || missing+=(chrony)
    if [ ${#missing[@]} -gt 0 ]; then
        apt-get update >/dev/null
        DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends "${missing[@]}" >/dev/null
    fi
    mkdir -p "$DIR"
    [ -f "$JSON_JAR" ] || mvn -q -B dependency:copy -Dartifact=org.json:json:20240303 -DoutputDirectory="$DIR"
}

running() { [ -f "$DIR/server.pid" ] && kill -0 "$(cat "$DIR/server.pid")" 2>/dev/null; }

start() {
    install
    if ! running; then
        java -cp "$JSON_JAR" stubs/server/StandInServer.java "$PORT" stubs/server/experiments.json >"$DIR/server.log" 2>&1 &
        echo $! >"$DIR/server.pid"
        for _ in $(seq 1 100); do
            grep -q "stand-in server" "$DIR/server.log" && break
            running || { cat "$DIR/server.log" >&2; return 1; }
            sleep 0.1
        done
    fi
    bash stubs/ntp-local.sh start
}

stop() {
    if running; then kill "$(cat "$DIR/server.pid")"; fi
    rm -f "$DIR/server.pid"
    bash stubs/ntp-local.sh stop
}

status() {
    if running; then echo "stand-in server running (pid $(cat "$DIR/server.pid"))"; else echo "stand-in server not running"; fi
    bash stubs/ntp-local.sh status
}

case "${1:-}" in
    install) install ;;
    start) start ;;
    stop) stop ;;
    status) status ;;
    test) start; trap stop EXIT; mvn -B -ntp test ;;
    example) start; trap stop EXIT; mvn -B -ntp -q test -Dtest=BridgeExample -Dsurefire.failIfNoSpecifiedTests=false ;;
    *) echo "usage: $0 install|start|stop|status|test|example" >&2; exit 2 ;;
esac
