// Stand-in for the app's REST backend: the profile row; field names are the JSON keys the app reads.
package backend;

import java.time.LocalDate;
import java.time.Period;

public final class Profile {
    public int id;
    public int user_id;
    public int gender;               // 1 male, 2 female, 0 unset
    public int age;                  // derived from birthday
    public int height;
    public int weight;
    public String birthday = "";     // yyyy-MM-dd
    public String education = "0";   // index 0..5 as a numeric string
    public int income;
    public int province_id, city_id, county_id;
    public String province = "", city = "", county = "";   // derived from the ids
    public String real_city = "";    // city id as text
    public int is_id_verify, is_video_verify, is_education_verify;
    public int is_zmxy, zm_score;
    public int is_vip;
    public String vip_time = "";
    public int is_teacher;
    public int orange_points;
    public int[] brain_test_value = {0, 0, 0};
    public int marriage, find_status;
    public String constellation = "", zodiac = "";          // derived from birthday
    public int is_attention, is_greet;                     // relative to the viewer; 0 for self
    public String name = "", id_card = "";
    public String created_at, updated_at;

    private static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";

    /** Recomputes age, constellation, zodiac and region names. */
    void derive(Regions regions, LocalDate today) {
        LocalDate b = Dates.parseDay(birthday);
        if (b == null) {
            age = 0;
            constellation = "";
            zodiac = "";
        } else {
            birthday = b.toString();
            age = Math.max(0, Period.between(b, today).getYears());
            constellation = constellation(b);
            zodiac = zodiac(b.getYear());
        }
        province = regions.province(province_id);
        city = regions.city(city_id);
        county = regions.county(county_id);
        if (real_city == null || real_city.isEmpty() || real_city.equals("0")) real_city = String.valueOf(city_id);
        if (brain_test_value == null || brain_test_value.length < 3) brain_test_value = new int[]{0, 0, 0};
    }

    static String constellation(LocalDate d) {
        int i = d.getMonthValue() - 1;
        if (d.getDayOfMonth() < SIGN_START[i]) i = (i + 11) % 12;
        return SIGNS[i];
    }

    /** By Gregorian year (1900 = 鼠); the lunar new-year boundary is ignored. */
    static String zodiac(int year) {
        return String.valueOf(ANIMALS.charAt(((year - 1900) % 12 + 12) % 12));
    }
}
