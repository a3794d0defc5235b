#!/bin/sh
# Starts what `mvn -B verify` built: ./run.sh stubs | osmv | columbus [FILE...]
# ColumbusViewer reads the application menu's about, preferences and quit from standard input.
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
    columbus)
        shift
        mkdir -p "$HOME/Library/Logs" "$HOME/Library/Preferences"
        PATH="$top/stubs/bin:$PATH" exec java $settings \
            -cp "$top/002_columbusviewer/target/classes:$(cat "$top/002_columbusviewer/target/classpath.txt")" ColumbusViewer "$@" ;;
    *)
        echo "usage: $0 stubs | osmv | columbus [FILE...]" >&2
        exit 2 ;;
esac
