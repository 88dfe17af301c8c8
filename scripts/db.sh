#!/usr/bin/env bash
# Starts the local PostgreSQL server when it is not running, and creates the role and the
# databases that the data source in WEB-INF/struts-config.xml names (owx) and that the tests
# use (owx_test), when they are missing.
set -e
DB_USER=owx
DB_PASS=owx

if ! pg_isready -q -h 127.0.0.1 -p 5432; then
  command -v pg_ctlcluster >/dev/null || apt-get install -y -qq postgresql >/dev/null
  service postgresql start >/dev/null || { tail -n 20 /var/log/postgresql/*.log; exit 1; }
  for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 1; done
fi

psql_su() { su postgres -c "psql -v ON_ERROR_STOP=1 -tAc \"$1\""; }
[ "$(psql_su "SELECT 1 FROM pg_roles WHERE rolname='$DB_USER'")" = 1 ] ||
  psql_su "CREATE ROLE $DB_USER LOGIN PASSWORD '$DB_PASS'"
for DB_NAME in owx owx_test; do
  [ "$(psql_su "SELECT 1 FROM pg_database WHERE datname='$DB_NAME'")" = 1 ] ||
    psql_su "CREATE DATABASE $DB_NAME OWNER $DB_USER"
done
