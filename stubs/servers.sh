#!/usr/bin/env bash
# Starts and stops the servers the app talks to, all on this machine:
#   PostgreSQL (Debian's cluster) with the PostGIS database examprep_parse,
#   Parse Server (stubs/parse-server, from npm) on http://localhost:1337/parse, with the rows of
#   stubs/parse-server/seed/ in the classes the app only reads,
#   the stand-in for the maker's web endpoints (stubs/server) on http://localhost:8080.
# Needs: the machine's Node.js 20; apt-get install postgresql postgis; npm ci in stubs/parse-server.
# Usage: stubs/servers.sh start|stop   (idempotent; logs and pid files in stubs/.run/)
set -euo pipefail
stubs=$(cd "$(dirname "$0")" && pwd)
run=$stubs/.run

# PostgreSQL refuses to run as root: its tools run as the postgres user.
as_postgres() { if [ "$(id -u)" = 0 ]; then (cd / && runuser -u postgres -- "$@"); else "$@"; fi; }

cluster() { pg_lsclusters -h | head -n 1; }

wait_for() { # name url
  for _ in $(seq 120); do
    if node -e "fetch('$2').then((r) => process.exit(r.ok ? 0 : 1), () => process.exit(1))"; then return 0; fi
    kill -0 "$(cat "$run/$1.pid")" 2>/dev/null || break
    sleep 0.5
  done
  echo "$1 did not answer at $2; see $run/$1.log" >&2
  return 1
}

start_postgres() {
  if [ -z "$(cluster)" ]; then pg_createcluster "$(ls /usr/lib/postgresql | sort -V | tail -n 1)" main; fi
  read -r ver name port status _ <<<"$(cluster)"
  if [ "$status" != online ]; then pg_ctlcluster "$ver" "$name" start; touch "$run/postgres.started"; fi
  for _ in $(seq 60); do pg_isready -q -h localhost -p "$port" && break; sleep 0.5; done
  as_postgres psql -p "$port" -qtAc "SELECT 1 FROM pg_roles WHERE rolname = 'parse'" | grep -q 1 ||
    as_postgres psql -p "$port" -qc "CREATE ROLE parse LOGIN PASSWORD 'parse'"
  as_postgres psql -p "$port" -qtAc "SELECT 1 FROM pg_database WHERE datname = 'examprep_parse'" | grep -q 1 ||
    as_postgres createdb -p "$port" -O parse examprep_parse
  as_postgres psql -p "$port" -d examprep_parse -qc "SET client_min_messages = warning; CREATE EXTENSION IF NOT EXISTS postgis"
  export PGPORT=$port
}

start_node() { # name script url
  if [ -f "$run/$1.pid" ] && kill -0 "$(cat "$run/$1.pid")" 2>/dev/null; then return 0; fi
  mkdir -p "$run/$1"
  (cd "$run/$1" || exit 1; RUN_DIR=$run nohup node "$2" >>"$run/$1.log" 2>&1 & echo $! >"$run/$1.pid")
  wait_for "$1" "$3"
}

stop_node() { # name
  [ -f "$run/$1.pid" ] || return 0
  local pid; pid=$(cat "$run/$1.pid")
  if kill "$pid" 2>/dev/null; then
    for _ in $(seq 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.5; done
  fi
  rm -f "$run/$1.pid"
}

case "${1:-}" in
  start)
    mkdir -p "$run"
    [ -d "$stubs/parse-server/node_modules" ] || { echo "run: npm ci --prefix $stubs/parse-server" >&2; exit 1; }
    start_postgres
    start_node parse "$stubs/parse-server/index.js" http://127.0.0.1:1337/parse/health
    node "$stubs/parse-server/seed.js"
    start_node server "$stubs/server/server.js" http://127.0.0.1:8080/api/current_time.php
    echo "Parse Server: http://localhost:1337/parse  stand-in server: http://localhost:8080"
    ;;
  stop)
    stop_node server
    stop_node parse
    if [ -f "$run/postgres.started" ]; then
      read -r ver name _ <<<"$(cluster)"
      pg_ctlcluster "$ver" "$name" stop || true
      rm -f "$run/postgres.started"
    fi
    ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
