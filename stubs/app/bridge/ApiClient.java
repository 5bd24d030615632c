// Stand-in for the real-name (anti-addiction) server's client, which can't be had here: not part of this project.
// It answers from what it is given: it keeps the registrations in memory, refuses an empty field, an ID number
// without a readable birth date, or an ID already registered under another name, and otherwise answers 0 with
// the holder's age in years. Answers come on the main thread, as a network reply would be handed back.
package app.bridge;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.HashMap;

public class ApiClient {

    public interface StatusListener {
        void onStatus(int code, String msg, int extra);
    }

    public static final int OK = 0;
    public static final int MISSING_FIELD = 1;
    public static final int BAD_ID = 2;
    public static final int ID_TAKEN = 3;

    private static final ApiClient instance = new ApiClient();

    private final HashMap<String, String> namesById = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ApiClient getInstance() {
        return instance;
    }

    public void requestAuth(String name, String pwd, String idCard, String phone, final StatusListener listener) {
        final int code;
        final String msg;
        int age = -1;
        synchronized (namesById) {
            if (isEmpty(name) || isEmpty(pwd) || isEmpty(idCard) || isEmpty(phone)) {
                code = MISSING_FIELD;
                msg = "missing field";
            } else if ((age = ageOf(idCard)) < 0) {
                code = BAD_ID;
                msg = "no birth date in ID number";
            } else if (namesById.containsKey(idCard) && !namesById.get(idCard).equals(name)) {
                code = ID_TAKEN;
                msg = "ID number already registered";
            } else {
                namesById.put(idCard, name);
                code = OK;
                msg = "";
            }
        }
        final int extra = code == OK ? age : -1;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatus(code, msg, extra);
            }
        });
    }

    // The birth date sits at 6..14 (yyyyMMdd) in an 18-character number and at 6..12 (yyMMdd, 19yy) in a 15-digit one
    static int ageOf(String id) {
        String date;
        if (id.length() == 18) {
            date = id.substring(6, 14);
        } else if (id.length() == 15) {
            date = "19" + id.substring(6, 12);
        } else {
            return -1;
        }
        int year, month, day;
        try {
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6));
            day = Integer.parseInt(date.substring(6, 8));
        } catch (NumberFormatException e) {
            return -1;
        }
        Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || day < 1 || day > 31 || year > now.get(Calendar.YEAR)) {
            return -1;
        }
        int age = now.get(Calendar.YEAR) - year;
        if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age < 0 ? -1 : age;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
