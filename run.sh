#!/bin/sh
# Starts what `mvn -B verify` built: ./run.sh stubs | osmv | columbus [FILE...]
# The tile and GeoNames stand-ins listen on 127.0.0.1, ports $TILES_PORT and $GEONAMES_PORT.
top=$(cd "$(dirname "$0")" && pwd)
tiles=${TILES_PORT:-8901}
geonames=${GEONAMES_PORT:-8902}
settings="-Dosmv.tiles.host=http://127.0.0.1:$tiles -Dgeonames.url=http://127.0.0.1:$geonames/"
case "$1" in
    stubs)
        java -cp "$top/stubs/target/classes" stubs.TileServer "$tiles" &
        java -cp "$top/stubs/target/classes" stubs.GeoNamesServer "$geonames" &
        wait ;;
    osmv)
        exec java $settings -cp "$top/001_osmv/target/classes:$(cat "$top/001_osmv/target/classpath.txt")" Main ;;
    *)
        echo "usage: $0 stubs | osmv" >&2
        exit 2 ;;
esac
