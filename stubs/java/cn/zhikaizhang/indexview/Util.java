// Stand-in for the indexview library (cn.zhikaizhang.indexview): the index letter of a name, from its first
// character: a Latin letter gives itself in upper case; a first-level GB2312 Chinese character (sorted by pinyin in
// that charset) gives the initial of its pinyin, found from the code ranges where each initial starts; anything
// else gives '#'.
package cn.zhikaizhang.indexview;

import java.nio.charset.Charset;

public class Util {
    private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    /** Area-position code (area * 100 + position) of the first GB2312 character of each initial above. */
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249};
    private static final int END = 5590;

    public static char getIndex(String name) {
        if (name == null || name.isEmpty()) {
            return '#';
        }
        char first = name.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return Character.toUpperCase(first);
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xFF) - 0xA0) * 100 + ((bytes[1] & 0xFF) - 0xA0);
        if (code < STARTS[0] || code >= END) {
            return '#';
        }
        for (int i = STARTS.length - 1; i >= 0; i--) {
            if (code >= STARTS[i]) {
                return LETTERS[i];
            }
        }
        return '#';
    }
}
