/*
 * Converts between several pairs of values: two-letter language codes and their list indices,
 * category ids and their list positions, and category ids and their localized names from string
 * resources. Each mapping is its own switch, so the paired methods must be edited together to stay
 * inverse. It also picks a wallpaper URL from a list ordered by screen-size bucket.
 */
package the.viral.shots.utils;

import java.util.ArrayList;

import the.viral.shots.AppContainer;
import the.viral.shots.R;

//This class is for getting the code based names
public class CodeNameResolver {

    /**
     * Language list indices run from 0 to 5, and get_LangTextview_LisView_Pos and
     * get_LangTextview_LisView_langID translate between them and the codes.
     */
    public static  final int Lang_en = 0;
    public static  final int Lang_hi = 1;
    public static  final int Lang_bn = 2;
    public static  final int Lang_te = 3;
    public static  final int Lang_ta = 4;
    public static  final int Lang_kn = 5;


    //This method GIVES THE POS AFTER GETTING The LangID
    public static int get_LangTextview_LisView_Pos(String lang) {
        int position = 0;
        // A String switch calls hashCode, so a null code throws NullPointerException. Any unlisted
        // code gives 6, one past the last index, which the reverse method maps back to "en".
        switch (lang) {
            case "en":
                position = Lang_en;
                break;
            case "hi":
                position = Lang_hi;
                break;
            case "bn":
                position = Lang_bn;
                break;
            case "te":
                position = Lang_te;
                break;
            case "ta":
                position = Lang_ta;
                break;
            case "kn":
                position = Lang_kn;
                break;
            default:
                position = 6;
        }
        return position;
    }

    //This method GIVES THE LANGID AFTER GETTING The POSITION FROM LISTVIEW
    public static String get_LangTextview_LisView_langID(int lang_pos) {
        String langId = "en";
        // Any index outside 0 to 5, including the 6 returned for unknown codes, falls back to
        // "en", so an unknown code round-trips to English.
        switch (lang_pos) {
            case Lang_en:
                langId = "en";
                break;
            case Lang_hi:
                langId = "hi";
                break;
            case Lang_bn:
                langId = "bn";
                break;
            case Lang_te:
                langId = "te";
                break;
            case Lang_ta:
                langId = "ta";
                break;
            case Lang_kn:
                langId = "kn";
                break;
            default:
                langId = "en";
        }
        return langId;
    }


    /**
     * Maps list positions 1 to 10 to category ids and sends position 0 or any other value to 100;
     * for example, 3 gives 16 and 10 gives 70. The parameter itself is overwritten and returned.
     */
    public static int get_Categories_ID(int list_pos) {

        switch (list_pos) {
            case 1:
                list_pos = 99;
                break;
            case 2:
                list_pos = 3;
                break;
            case 3:
                list_pos = 16;
                break;
            case 4:
                list_pos = 2;
                break;
            case 5:
                list_pos = 10;
                break;
            case 6:
                list_pos = 6;
                break;
            case 7:
                list_pos = 5;
                break;
            case 8:
                list_pos = 15;
                break;
            case 9:
                list_pos = 12;

                break;
            case 10:// video
                list_pos = 70;
                break;

            default:
                list_pos = 100;
                break;

        }
        return list_pos;
    }

    /**
     * Inverse of get_Categories_ID. An id with no case, including 100, leaves listPosition at 0,
     * so position 0 goes to 100 and back to 0.
     */
    public static int get_Categories_Listview_Position(int catId) {

        int listPosition = 0;
        switch (catId) {
            case 99:
                listPosition = 1;
                break;
            case 3:
                listPosition = 2;
                break;
            case 16:
                listPosition = 3;
                break;
            case 2:
                listPosition = 4;
                break;
            case 10:
                listPosition = 5;
                break;
            case 6:
                listPosition = 6;
                break;
            case 5:
                listPosition = 7;
                break;
            case 15:
                listPosition = 8;
                break;
            case 12:
                listPosition = 9;

                break;
            case 70:// video
                listPosition = 10;
                break;


        }
        return listPosition;
    }

    /**
     * Reads each name through AppContainer's context on every call. The id 100 and every other
     * unlisted id resolve to the menu_category1_AllViral string.
     */
    public static String get_CategoryNames_IDWise(int catID) {

        String catName;
        switch (catID) {
            case 99:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category2_News);
                break;
            case 2:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category5_Scitech);
                break;
            case 3:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category3_Social);
                break;
            case 16:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category4_Weird);
                break;
            case 10:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category6_Lifestyle);
                break;
            case 5:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category8_Facts);
                break;
            case 6:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category7_Entertainment);

                break;
            case 15:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category9_Hot);
                break;
            case 12:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category_Images);

                break;
            case 70:// video
                catName =AppContainer.getAppContext().getResources().getString(R.string.menu_category9_Video);
                break;
            default:
                catName = AppContainer.getAppContext().getResources().getString(R.string.menu_category1_AllViral);
                break;
        }
        return catName;
    }

    //This method apply appropriate wallpapers the for different screen size
    public static String getWallpaperUrl(String screenSize, ArrayList<String> wallpapersUrlList) {
        try {
            // A null list, or one with fewer than four entries, skips the lookup and returns null.
            if (wallpapersUrlList != null && wallpapersUrlList.size() >= 4) {

                int pos = -1;
                // Entries are read by index: 0 small, 1 normal, 2 large, 3 xlarge. An unmatched
                // size leaves pos at -1, which the default case serves with the normal entry at
                // index 1.
                switch (screenSize) {
                    case "small":
                        pos = 0;
                        break;
                    case "normal":
                        pos = 1;
                        break;
                    case "large":
                        pos = 2;
                        break;
                    case "xlarge":
                        pos = 3;
                        break;


                }

                switch (pos) {
                    case 0:
                        return wallpapersUrlList.get(0);
                    case 2:
                        return wallpapersUrlList.get(2);
                    case 3:
                        return wallpapersUrlList.get(3);
                    case 1:
                        return wallpapersUrlList.get(1);

                    default:
                        return wallpapersUrlList.get(1);

                }


            }
        } catch (Exception ex) {
            // A null screenSize throws NullPointerException in the String switch; it is printed
            // here and the method returns null.
            ex.printStackTrace();
        }
        return null;
    }


}
