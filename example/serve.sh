#!/usr/bin/env bash
# Stand-in for the configuration server: builds the example's zip with its links on PORT, then
# serves it and the images on 127.0.0.1:PORT (Python's http.server) until stopped.
set -euo pipefail
port=${1:?usage: example/serve.sh PORT}
cd "$(dirname "$0")"
www=../target/example-www
rm -rf "$www"
mkdir -p "$www/zip"
cp www/*.png "$www"
for f in data/zip/*; do sed "s/\${port}/$port/g" "$f" > "$www/zip/$(basename "$f")"; done
(cd "$www/zip" && python3 -m zipfile -c ../data.zip *)
exec python3 -m http.server "$port" --bind 127.0.0.1 --directory "$www"
