package cpu;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.util.regex.Pattern;

/** CPU probing used to pick the editor's performance tier. */
public final class CoroutineScopes {
    /** Accepts the per-core folders cpu0, cpu1, ... of /sys/devices/system/cpu. */
    public static final FileFilter CPU_DIR_FILTER = new FileFilter() {
        private final Pattern pattern = Pattern.compile("cpu[0-9]+");

        @Override
        public boolean accept(File file) {
            return pattern.matcher(file.getName()).matches();
        }
    };

    private CoroutineScopes() {
    }

    /**
     * The number of cores named by a range file such as /sys/devices/system/cpu/possible: "0-7"
     * gives 8, "0" gives 1. -1 when the file cannot be read or does not start with "0-".
     */
    public static int readCpuRange(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            if (line == null) return -1;
            line = line.trim();
            if (line.equals("0")) return 1;
            if (!line.matches("0-[\\d]+$")) return -1;
            return Integer.parseInt(line.substring(2)) + 1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The whole number after position end of a "cpu MHz" line, skipping the separator: for
     * "cpu MHz\t\t: 1804.800" it gives 1804. Throws NumberFormatException when there is no digit.
     */
    public static int parseMhz(int end, byte[] buf) {
        int i = end + 1;
        while (i < buf.length && buf[i] != '\n' && !Character.isDigit(buf[i])) i++;
        int start = i;
        while (i < buf.length && Character.isDigit(buf[i])) i++;
        return Integer.parseInt(new String(buf, start, i - start));
    }
}
