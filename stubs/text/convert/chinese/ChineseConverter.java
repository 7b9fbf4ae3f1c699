/*
 * Plain stand-in for the Chinese text converter the app was built with (no registry serves it):
 * simplified-to-traditional and back, handed on to opencc4j's ZhConverterUtil. Both packages the
 * app named it from point here.
 */
package text.convert.chinese;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class ChineseConverter {

    private static ChineseConverter instance;

    private ChineseConverter() {
    }

    /** Declared to throw IOException as callers expect; opencc4j loads its tables itself. */
    public static synchronized ChineseConverter getInstance() throws IOException {
        if (instance == null) {
            instance = new ChineseConverter();
        }
        return instance;
    }

    /** Simplified to traditional. */
    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    /** Traditional to simplified. */
    public String t2s(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}
