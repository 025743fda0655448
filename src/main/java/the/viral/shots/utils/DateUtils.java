/*
 * Formats how long ago a Date was. It produces either a localized relative phrase, or, for the
 * winner display, Today, Yesterday, a short day-month-year text or Last Year. The winner path
 * builds its text through dateMonth and getMonthForInt. isHoursPassed compares a millisecond
 * timestamp against a whole-hour threshold.
 */
package the.viral.shots.utils;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Date;
import java.util.Locale;

import the.viral.shots.AppContainer;
import the.viral.shots.R;

public class DateUtils {
    public static String getTimeSince(Date aDate) {
        // A future date gives negative seconds and falls into the "just now" branch. Thresholds:
        // 3600 is one hour, 86400 one day, 2592000 thirty days and 31104000 twelve such months.
        // For example, 7200 seconds gives "2" followed by the hours-ago string.
        long seconds = (new Date().getTime() - aDate.getTime()) / 1000;
        String time = "";
        if (seconds < 60) {
            time = AppContainer.getAppContext().getResources().getString(R.string.text_Just_Now);
        } else if (seconds < 3600) {
            int mins = (int) (seconds / 60);
            if (mins == 1) {
                time = AppContainer.getAppContext().getResources().getString(R.string.text_One_Minute_ago);
            } else {
                time = mins + " " + AppContainer.getAppContext().getResources().getString(R.string.text_Minutes_ago);
            }
        } else if (seconds < 86400) {
            int hours = (int) (seconds / 3600);
            if (hours == 1) {
                time = AppContainer.getAppContext().getResources().getString(R.string.text_One_Hour_ago);
            } else {
                time = hours + " " + AppContainer.getAppContext().getResources().getString(R.string.text_Hours_ago);
            }
        } else if (seconds < 2592000) {
            int days = (int) (seconds / 86400);
            if (days == 1) {
                time = AppContainer.getAppContext().getResources().getString(R.string.text_One_Day_ago);
            } else {
                time = days + " " + AppContainer.getAppContext().getResources().getString(R.string.text_Days_ago);
            }
        } else if (seconds < 31104000) {
            int months = (int) (seconds / 2592000);//30days=720hours
            if (months == 1) {
                time = AppContainer.getAppContext().getResources().getString(R.string.text_One_Month_ago);
            } else {
                time = months + " " + AppContainer.getAppContext().getResources().getString(R.string.text_Months_ago);
            }
        } else {
            int yrs = (int) (seconds / 31104000);//360 days=8640 hours
            if (yrs == 1) {
                time = AppContainer.getAppContext().getResources().getString(R.string.text_One_Year_ago);
            } else {
                time =  yrs + " " + AppContainer.getAppContext().getResources().getString(R.string.text_Years_ago);
            }
        }
        return time;
    }


    public static String getDateForWinner(Date aDate) {
        String date = "Last Year";
        Date currentDate = new Date();
        long seconds = (currentDate.getTime() - aDate.getTime()) / 1000;

        // A date 365 days old or older returns the fixed "Last Year". Every text this method
        // returns is English rather than a string resource.
        if (seconds < 31536000) { //365 DAYS
            // These deprecated Date getters read fields in the default time zone; getMonth is
            // 0-based and getYear counts from 1900.
            int datesDate = aDate.getDate();
            int currentDay = currentDate.getDate();
            int datesMonth = aDate.getMonth();
            int currentMonth = currentDate.getMonth();
            int datesYear = aDate.getYear() + 1900;
            String year = "" + datesYear;
            // Only the month is compared, not the year. A date from the same month of last year
            // can show "Today". On the first of the month, the last day of the month before
            // shows as "Yesterday".
            if (datesMonth == currentMonth) {
                if (datesDate == currentDay) {
                    date = "Today";
                } else if (datesDate == currentDay - 1) {
                    date = "Yesterday";
                } else {
                    date = dateMonth(datesDate, datesMonth, year);
                }
            } else if (seconds < 172800 && datesDate == new Date(currentDate.getTime() - 86400000L).getDate()) {
                date = "Yesterday";
            } else {

                date = dateMonth(datesDate, datesMonth, year);
            }
        }

        return date;
    }

    private static String dateMonth(int datesDate, int month, String year) {
        StringBuilder sb = new StringBuilder();
        // Produces the day, a space, the three-letter month and the last two digits of the year,
        // with no separator between month and year.
        sb.append(datesDate).append(" ")
                .append(getMonthForInt(month))
                .append(year.substring(2, 4));
        return sb.toString();
    }

    private static String getMonthForInt(int num) {
        String month = "wrong";
        // Locale.ENGLISH keeps month names the same whatever the device language, and substring(0,
        // 3) cuts them to abbreviations.
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11) {
            month = months[num];

        }
        return month.substring(0, 3);

    }

    public static boolean isHoursPassed(Context context, long timeStamp, int hours) {
        // Integer division floors the elapsed time, so 119 minutes counts as 1 hour and a
        // threshold of 2 hours returns false.
        long timePassedInMillis = System.currentTimeMillis() - timeStamp;
        long diffHour = timePassedInMillis / (60 * 60 * 1000);
        return diffHour >= hours;
    }
}
