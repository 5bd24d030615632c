package device.rom;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public final class RomDetector {

    // 缓存的ROM信息
    public static RomInfo cachedInfo;
    public static Method systemPropertyGetter;

    public static final String[] firstKeys = {};
    public static final String[] secondKeys = {HexDecryptUtils.decrypt(new byte[]{}, 131)};
    public static final String[] thirdKeys = {};
    public static final String[] fourthKeys = {HexDecryptUtils.decrypt(new byte[]{}, 27)};
    public static final String[] fifthKeys = {};
    public static final String[] sixthKeys = {};
    public static final String[] seventhKeys = {};
    public static final String[] eighthKeys = {};
    public static final String[] ninthKeys = {};
    public static final String[] tenthKeys = {};
    public static final String[] eleventhKeys = {Base64DecryptUtils.decrypt(new byte[]{}, 139),
            HexDecryptUtils.decrypt(new byte[]{}, 104)};
    public static final String[] twelfthKeys = {};
    public static final String[] thirteenthKeys = {};
    public static final String[] fourteenthKeys = {};
    public static final String[] fifteenthKeys = {};
    public static final String[] sixteenthKeys = {};
    public static final String[] seventeenthKeys = {HexDecryptUtils.decrypt(new byte[]{}, 4)};
    public static final String[] eighteenthKeys = {};
    public static final String[] nineteenthKeys = {};
    public static final String[] twentiethKeys = {};

    /**
     * 获取当前设备的ROM信息
     */
    public static RomInfo getRomInfo() {
        if (cachedInfo != null) {
            return cachedInfo;
        } else {
            cachedInfo = new RomInfo();
        }

        String brand;
        try {
            brand = android.os.Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                brand = brand.toLowerCase();
            } else {
                brand = Base64DecryptUtils.decrypt(new byte[]{}, 202);
            }
        } catch (Throwable error) {
            brand = Base64DecryptUtils.decrypt(new byte[]{}, 202);
        }

        String manufacturer;
        try {
            manufacturer = android.os.Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                manufacturer = manufacturer.toLowerCase();
            } else {
                manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 0);
            }
        } catch (Throwable error) {
            manufacturer = HexDecryptUtils.decrypt(new byte[]{}, 0);
        }

        // 获取ROM版本信息
        if (containsAnyKey(brand, manufacturer, firstKeys)) {
            cachedInfo.romName = firstKeys[0];
            String version = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 87));
            String[] versionParts = version.split(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            if (versionParts.length > 1) {
                cachedInfo.romVersion = versionParts[1];
            } else {
                cachedInfo.romVersion = version;
            }
        } else if (containsAnyKey(brand, manufacturer, secondKeys)) {
            cachedInfo.romName = secondKeys[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 238));
        } else if (containsAnyKey(brand, manufacturer, thirdKeys)) {
            cachedInfo.romName = thirdKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 7));
        } else if (containsAnyKey(brand, manufacturer, fourthKeys)) {
            cachedInfo.romName = fourthKeys[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 147));
        } else if (containsAnyKey(brand, manufacturer, fifthKeys)) {
            cachedInfo.romName = fifthKeys[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 9));
        } else if (containsAnyKey(brand, manufacturer, sixthKeys)) {
            cachedInfo.romName = sixthKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        } else if (containsAnyKey(brand, manufacturer, seventhKeys)) {
            cachedInfo.romName = seventhKeys[0];
            cachedInfo.romVersion = getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 45));
        } else if (containsAnyKey(brand, manufacturer, eighthKeys)) {
            cachedInfo.romName = eighthKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 138));
        } else if (containsAnyKey(brand, manufacturer, ninthKeys)) {
            cachedInfo.romName = ninthKeys[0];
            cachedInfo.romVersion = getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 16));
        } else if (containsAnyKey(brand, manufacturer, tenthKeys)) {
            cachedInfo.romName = tenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, eleventhKeys)) {
            cachedInfo.romName = eleventhKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, twelfthKeys)) {
            cachedInfo.romName = twelfthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, thirteenthKeys)) {
            cachedInfo.romName = thirteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, fourteenthKeys)) {
            cachedInfo.romName = fourteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, fifteenthKeys)) {
            cachedInfo.romName = fifteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, sixteenthKeys)) {
            cachedInfo.romName = sixteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, seventeenthKeys)) {
            cachedInfo.romName = seventeenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, eighteenthKeys)) {
            cachedInfo.romName = eighteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, nineteenthKeys)) {
            cachedInfo.romName = nineteenthKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else if (containsAnyKey(brand, manufacturer, twentiethKeys)) {
            cachedInfo.romName = twentiethKeys[0];
            cachedInfo.romVersion = getSystemProperty("");
        } else {
            cachedInfo.romName = manufacturer;
            cachedInfo.romVersion = getSystemProperty("");
        }


        return cachedInfo;
    }

    
    /**
     * 判断当前ROM名称是否为第二组关键字的首项
     */
    public static boolean isFallbackRom() {
        return secondKeys[0].equals(getRomInfo().romName);
    }
    
    
    /**
     * ROM信息类
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;
        
        @Override
        public String toString() {
            return Base64DecryptUtils.decrypt(new byte[]{}, 96) + romName + HexDecryptUtils.decrypt(new byte[]{}, 105) + romVersion + Base64DecryptUtils.decrypt(new byte[]{}, 157);
        }
    }

    
    /**
     * 获取系统属性
     */
    public static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return "";
        }

        String propValue = "";
        final int bufferSize = 1024;

        // Step 1: 通过反射获取 Build 中的属性读取方法
        synchronized (RomDetector.class) {
            if (systemPropertyGetter == null) {
                try {
                    Class<?> buildClass = Build.class;
                    Method getString = buildClass.getDeclaredMethod(Base64DecryptUtils.decrypt(new byte[]{}, 222), String.class);
                    if (getString != null) {
                        getString.setAccessible(true);
                        systemPropertyGetter = getString;
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }


        // 方式1: 使用缓存的Method
        if (systemPropertyGetter != null) {
            try {
                propValue = (String) systemPropertyGetter.invoke(null, propName);
                if (!TextUtils.isEmpty(propValue)) {
                    return propValue;
                }
            } catch (Exception e) {
                // 继续执行后续策略
            }
        }

        // 方式2: 通过 Runtime 执行命令读取
        if (!TextUtils.isEmpty(propName)) {
            BufferedReader input = null;
            try {
                input = new BufferedReader(
                        new InputStreamReader(
                                Runtime.getRuntime().exec(Base64DecryptUtils.decrypt(new byte[]{}, 1) + propName).getInputStream()),
                        bufferSize
                );
                propValue = input.readLine();
                if (propValue == null) {
                    propValue = "";
                }
            } catch (IOException e) {
                propValue = "";
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        }

        // 方式3: 从系统根目录下的属性文件读取
        if (TextUtils.isEmpty(propValue)) {
            propValue = "";
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), Base64DecryptUtils.decrypt(new byte[]{}, 196)))) {
                Properties props = new Properties();
                props.load(in);
                propValue = props.getProperty(propName, "");
            } catch (Exception e) {
                // 忽略异常
            }
        }

        // 方式4: 反射调用（仅 SDK 28 以下）
        if (TextUtils.isEmpty(propValue)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Class<?> sysProp = null;
                try {
                    sysProp = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 29));
                } catch (Exception e) {
                    // 忽略异常
                    propValue = "";
                }
                if (sysProp != null) {
                    String method = HexDecryptUtils.decrypt(new byte[]{}, 49);
                    try {
                        Method get = sysProp.getMethod(method, String.class, String.class);
                        propValue = (String) get.invoke(sysProp, propName, "");
                    } catch (Exception e) {
                        // 忽略异常
                        propValue = "";
                    }
                }
            }
        }
        
        // Step 2: 结果为空或为特定值时，使用 Build.DISPLAY
        if (TextUtils.isEmpty(propValue) || propValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 57))) {
            try {
                String displayVersion = android.os.Build.DISPLAY;
                if (!TextUtils.isEmpty(displayVersion)) {
                    propValue = displayVersion.toLowerCase();
                }
            } catch (Throwable error) {
                // 忽略
            }
        }
        
        // 仍为空时使用默认值
        if (TextUtils.isEmpty(propValue)) {
            propValue = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        }
        
        return propValue;
    }
    
    
    /**
     * 辅助方法：检查是否包含任一关键字
     */
    public static boolean containsAnyKey(String text1, String text2, String... keys) {
        for (String key : keys) {
            if (text1.contains(key) || text2.contains(key)) {
                return true;
            }
        }
        return false;
    }
}
