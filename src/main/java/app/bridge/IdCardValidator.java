/*
 * Checks an identity-number string in a fixed order and returns a string for the first check that
 * fails, or a closing string when no check returns early. validateIdNumber drives the sequence:
 * length 15 or 18, a 17-character body that must match matchesBodyPattern, a birth date read from
 * body offsets 6 to 14 and checked by matchesDatePattern, then a calendar parse, then month and
 * day ranges. Next, the two-character prefix is looked up in the table from getRegionCodes. Last,
 * a weighted digit sum modulo 11 picks a check character, and an 18-character input is compared
 * with the rebuilt string. Nothing is shared between calls, because the patterns, arrays and table
 * are rebuilt each time.
 */
package app.bridge;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * True only when the whole string, not just part of it, matches the pattern, which is compiled
     * again on every call.
     */
    public static boolean matchesBodyPattern(String pString) {
        Pattern p = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 137));
        Matcher m = p.matcher(pString);
        boolean b = m.matches();
        if (b) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh Hashtable on every call. Hashtable.put replaces the value for an equal key,
     * so where the same key is put more than once, the last put wins.
     */
    public static Hashtable getRegionCodes() {
        //记录省市区的数组  
        Hashtable regioncode = new Hashtable();
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 193));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 224));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 66));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 225));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 47));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 112));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 216));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 178));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 3));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 102));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 91));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 173));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 158));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 104));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 150));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), HexDecryptUtils.decrypt(new byte[]{}, 133));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 62));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 9));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 74));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 0));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 212));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 52));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 81));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 212));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 17));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 34));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 125));
        regioncode.put(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 181));
        regioncode.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), HexDecryptUtils.decrypt(new byte[]{}, 74));
        return regioncode;
    }

    /**
     * Runs the checks in order and returns as soon as one fails, so callers tell the outcomes
     * apart by the returned string.
     */
    public static String validateIdNumber(String pID) {
        // A long accumulator for the weighted sum of the 17 body digits.
        long sumWi = 0;  //计算校验用变量  
        int i;
        Hashtable dictProvince;
        // Eleven check characters indexed by the weighted sum modulo 11, so each remainder from 0
        // to 10 has an entry.
        String[] checkCode = {Base64DecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 126),
                HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 98),
                HexDecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 70)};

        // Seventeen weights, one per body position, each parsed as an integer in the sum loop;
        // their order must line up with the body characters.
        String[] Wi = {HexDecryptUtils.decrypt(new byte[]{}, 128), HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 32)
                , Base64DecryptUtils.decrypt(new byte[]{}, 127), Base64DecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 91), Base64DecryptUtils.decrypt(new byte[]{}, 241)
                , Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 3)};

        String Ai = "";
        String regexCode = "";
        try {
            //================ 号码的长度 15位或18位 ================  
            if (pID.length() != 15 && pID.length() != 18) {
                regexCode = HexDecryptUtils.decrypt(new byte[]{}, 167);
                return regexCode;
            }

            //================ 数字 除最后一位都为数字 ================  
            if (pID.length() == 18) {
                // An 18-character input keeps its first 17 characters; the last one is recomputed
                // and compared at the end.
                Ai = pID.substring(0, 17);
            } else if (pID.length() == 15) {
                // A 15-character input gets a fixed piece inserted after its first six characters,
                // ahead of the remaining nine, and then goes through the same offsets as the
                // 18-character form.
                Ai = pID.substring(0, 6) + HexDecryptUtils.decrypt(new byte[]{}, 83) + pID.substring(6, 15);
            }

            // The body must fully match the pattern before any date fields are cut from it.
            if (!matchesBodyPattern(Ai)) {
                regexCode = Base64DecryptUtils.decrypt(new byte[]{}, 69);
                return regexCode;
            }

            //================ 出生年月是否有效 ================  
            String strYear = Ai.substring(6, 10);  //年份  
            // Year, month and day come from body offsets 6-9, 10-11 and 12-13; for example, a body
            // holding 19900115 from offset 6 gives 1990, 01 and 15.
            String strMonth = Ai.substring(10, 12);  //月份  
            String strDay = Ai.substring(12, 14);  //日期  

            // Joins the year, month and day with separators and requires a full pattern match
            // before any calendar checks.
            if (!matchesDatePattern(strYear + Base64DecryptUtils.decrypt(new byte[]{}, 131) + strMonth + HexDecryptUtils.decrypt(new byte[]{}, 26) + strDay)) {
                regexCode = HexDecryptUtils.decrypt(new byte[]{}, 140);
                return regexCode;
            }

            GregorianCalendar gc = new GregorianCalendar();
            // SimpleDateFormat is lenient by default, so parse may roll an impossible day into a
            // later date rather than fail; a ParseException ends in the catch.
            SimpleDateFormat s = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 34));

            // Rejects a birth year more than 150 years before the current year, and a birth date
            // later than now, where the millisecond difference becomes negative.
            if ((gc.get(Calendar.YEAR) - Integer.parseInt(strYear)) > 150
                    || (gc.getTime().getTime() - s.parse(strYear + HexDecryptUtils.decrypt(new byte[]{}, 182) + strMonth + HexDecryptUtils.decrypt(new byte[]{}, 12) + strDay).getTime()) < 0) {
                regexCode = HexDecryptUtils.decrypt(new byte[]{}, 80);
                return regexCode;
            }

            // The month must be 01 through 12.
            if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {
                regexCode = Base64DecryptUtils.decrypt(new byte[]{}, 90);
                return regexCode;
            }

            // The day must be 01 through 31, whatever the month.
            if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {
                regexCode = Base64DecryptUtils.decrypt(new byte[]{}, 254);
                return regexCode;
            }
            //================ 地区码时候有效 ================  
            dictProvince = getRegionCodes();
            // The first two body characters are the lookup key, and a key that is absent from the
            // table gives null.
            String stateCode = Ai.substring(0, 2);
            String s1 = (String) dictProvince.get(stateCode);
            if (s1 == null) {
                regexCode = HexDecryptUtils.decrypt(new byte[]{}, 10);
                return regexCode;
            }

            //================ 判断最后一位的值 ================  
            for (i = 0; i < 17; i++) {
                // Adds each body digit times its weight; for example, digit 3 at a position with
                // weight w adds 3*w. A non-digit character throws NumberFormatException, which the
                // catch handles.
                sumWi = sumWi + Integer.parseInt(String.valueOf(Ai.toCharArray()[i])) * Integer.parseInt(Wi[i]);
            }

            // The cast binds before %, so the long sum is narrowed to int first and then reduced;
            // for example, a sum of 123 gives 123 % 11 = 2 and selects checkCode[2].
            int modValue = (int) sumWi % 11;    //计算出校验码所在数组的位置  

            // The remainder is always between 0 and 10 for a non-negative sum, so it stays inside
            // the 11-entry array.
            String strVerifyCode = checkCode[modValue];        //得到最后一位号码  

            // Appends the computed check character to the body so it can be compared with the full
            // input.
            Ai = Ai + strVerifyCode;

            // Only 18-character input is compared here, because all 15 characters of a short input
            // went into the body and none is left over.
            if (pID.length() == 18 && !Ai.equals(pID)) {
                return HexDecryptUtils.decrypt(new byte[]{}, 28);
            }
        } catch (Exception e) {
            // Any exception is printed to standard error, and execution then continues to the
            // final return.
            e.printStackTrace();
        }
        // Reached when no check returned early.
        return Base64DecryptUtils.decrypt(new byte[]{}, 98);
    }


    /**
     * True only for a full-string match of the joined year, month and day; the pattern is compiled
     * on each call.
     */
    public static boolean matchesDatePattern(String pString) {
        Pattern p = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 173));
        Matcher m = p.matcher(pString);
        boolean b = m.matches();
        if (b) {
            return true;
        } else {
            return false;
        }
    }

}
