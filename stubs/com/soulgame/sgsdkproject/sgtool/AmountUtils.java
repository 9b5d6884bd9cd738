/* Stand-in for the SG SDK host's amount tool. */
package com.soulgame.sgsdkproject.sgtool;

import java.math.BigDecimal;

public class AmountUtils {
    /** fen to yuan: "600" gives "6.00". */
    public static String changeF2Y(String fen) {
        return new BigDecimal(fen).movePointLeft(2).toPlainString();
    }
}
