#!/usr/bin/env bash
# Starts the UPS manager in its host, the e4 workbench on Equinox, with the bundles that
# `mvn package` put in target/. Runs under Xvfb where there is no screen. Extra arguments go to
# Equinox (e.g. -nl ru). Settings and the battery log are kept in the working directory.
set -e
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "$DISPLAY" ]; then exec xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"; fi
run=$here/target/run
mkdir -p "$run/configuration"
{
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.e4.ui.workbench.swt.E4Application"
  echo "eclipse.product=s.d.manager.product"
  printf "osgi.bundles="
  for jar in "$here"/target/plugins/*.jar "$here"/target/s.d.manager-*[0-9].jar "$here"/target/s.d.manager-*-batik-css.jar; do
    case $(basename "$jar") in
      org.eclipse.osgi-*|org.eclipse.equinox.launcher-*) continue ;;
      org.apache.felix.scr-*|org.eclipse.equinox.common-*|org.eclipse.equinox.event-*) start="@2:start" ;;
      org.eclipse.core.runtime-*) start="@start" ;;
      *) start="" ;;
    esac
    printf 'reference:file:%s%s,\\\n ' "$jar" "$start"
  done
  echo
} > "$run/configuration/config.ini"
# Equinox's launcher, unlike a start from the framework jar, shuts the framework down and ends
# the JVM once the workbench has ended
exec java -Dosgi.framework="file:$(ls "$here"/target/plugins/org.eclipse.osgi-*.jar)" \
  -jar "$here"/target/plugins/org.eclipse.equinox.launcher-*.jar -configuration "$run/configuration" \
  -data "$run/workspace" -consoleLog -clearPersistedState -clean "$@"
