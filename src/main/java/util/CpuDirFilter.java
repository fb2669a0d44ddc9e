/*
 * Accepts a file when its name is "cpu" followed only by digits, so cpu0 and cpu12 pass, cpu1a
 * fails, and plain "cpu" also passes because the digit loop never runs. Both branches of the
 * switch apply the same test.
 */
package util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts files whose name is "cpu" followed only by digits.
 */
public final class CpuDirFilter implements FileFilter {
    /**
     * Only selects a switch branch; every value other than 0 takes the default branch, which
     * performs the identical check.
     */
    public final int kind;

    public CpuDirFilter(int i) {
        this.kind = i;
    }

    /**
     * 过滤器
     *
     * @param file 路径
     * @return 文件名是否为cpu加数字
     */
    @Override
    public final boolean accept(File file) {

        switch (this.kind) {
            case 0: {
                String suffix = file.getName();

                if (suffix.startsWith("cpu")) { //以cpu起始
                    // Scanning starts at index 3, just past the "cpu" prefix.
                    int i = 3;
                    while (i < suffix.length()) {//遍历名称
                        if (!Character.isDigit(suffix.charAt(i))) {//如果后缀不是数字 返回false
                            return false;
                        }
                        i++;
                    }
                    return true;
                }
                return false;
            }
            default: {
                String name = file.getName();

                if (name.startsWith("cpu")) { //以cpu起始
                    int i = 3;
                    while (i < name.length()) {//遍历名称
                        if (!Character.isDigit(name.charAt(i))) {//如果后缀不是数字 返回false
                            return false;
                        }
                        i++;
                    }
                    return true;
                }
                return false;
            }
        }
    }
}
