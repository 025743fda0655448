/*
 * Turns a slot number into the Android view ID of a view that is repeated once per numbered
 * layout, for example Newlayout_3_ContentText for slot 3. Each static method follows the same
 * pattern. It starts from the slot-1 ID, and a switch on the slot number replaces that ID when a
 * case matches. Most methods handle slots 1 to 6. The three methods at the end handle only slots 1
 * and 5. The methods share no state and need no call order, and any unmatched number gives back
 * the slot-1 ID instead of failing.
 */
package the.viral.shots.utils;

import the.viral.shots.R;

/**
 * Stateless holder of static lookups. Every value returned is a constant from the generated R.id
 * class, so a result stays the same across calls for the same build.
 */
public class Views_Id_Resolver {


    /**
     * Returns the ID of the youtubeLayout view for the given slot. For example, 4 gives
     * R.id.Newlayout_4_youtubeLayout, while 0, 7 or -2 match no case and give
     * R.id.Newlayout_1_youtubeLayout.
     */
    public static int get_YoutubeLayout_ID(int layoutNo){

        // Starting from slot 1's ID is what makes out-of-range input safe to pass. The switch has
        // no default branch, so without this value an unmatched number would leave nothing to
        // return.
        int layoutID= R.id.Newlayout_1_youtubeLayout;
        // Each case sets the ID and breaks, so no case falls through into the next. Case 1 repeats
        // the starting value and changes nothing.
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_youtubeLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_youtubeLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_youtubeLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_youtubeLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_youtubeLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_youtubeLayout;
                break;
            }
        }
        // This is the only exit, reached whether or not a case matched.
        return layoutID;
    }

    /**
     * Same slot lookup for the youtubeImageview view. Slot 6 gives
     * R.id.Newlayout_6_youtubeImageview, and a slot such as 9 falls back to
     * R.id.Newlayout_1_youtubeImageview.
     */
    public static int get_YoutubeImageview_ID(int layoutNo){

        // The fallback for unmatched slots is the slot-1 image view ID, kept consistent with the
        // slot-1 layout ID returned by the method above.
        int layoutID= R.id.Newlayout_1_youtubeImageview;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_youtubeImageview;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_youtubeImageview;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_youtubeImageview;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_youtubeImageview;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_youtubeImageview;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_youtubeImageview;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Resolves the ImageviewLayout container for a slot. Get_Main_Imageview_ID further down
     * resolves the Imageview view with the same slot number. For slot 2, this method returns
     * R.id.Newlayout_2_ImageviewLayout.
     */
    public static int get_Main_ImageViewLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_ImageviewLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_ImageviewLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_ImageviewLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_ImageviewLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_ImageviewLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_ImageviewLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_ImageviewLayout;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Resolves the CategoryLayout view for slots 1 to 6. Get_Main_CategoryText_ID and
     * get_Main_HashText_ID look up the CategoryText2 and CategoryText1 views with the same
     * numbering.
     */
    public static int get_Main_CategoryLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_CategoryLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_CategoryLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_CategoryLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_CategoryLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_CategoryLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_CategoryLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_CategoryLayout;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Returns the HeadingLayout ID for the slot. Get_Main_HeadingText_ID uses the same slot number
     * for the HeadingText view. Slot 5 maps to R.id.Newlayout_5_HeadingLayout.
     */
    public static int get_Main_HeadingLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_HeadingLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_HeadingLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_HeadingLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_HeadingLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_HeadingLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_HeadingLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_HeadingLayout;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Returns the ContentLayout ID, paired by slot number with get_Main_ContentText_ID. As in
     * every method here, a slot outside the handled cases gives back slot 1's view rather than
     * throwing.
     */
    public static int get_Main_ContentLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_ContentLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_ContentLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_ContentLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_ContentLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_ContentLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_ContentLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_ContentLayout;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Resolves the ShareNsourceLayout view. Share and source views each also have their own
     * per-slot lookups further down: get_Main_ShareLayout_ID, get_Main_ShareText_ID,
     * get_Main_SourceLayout_ID and get_Main_SourceText_ID.
     */
    public static int get_Main_ShareNsourceLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_ShareNsourceLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_ShareNsourceLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_ShareNsourceLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_ShareNsourceLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_ShareNsourceLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_ShareNsourceLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_ShareNsourceLayout;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Returns the offlineModelayout ID for slots 1 to 6. The text views resolved by
     * get_Main_OfflineText_1_ID through get_Main_OfflineText_4_ID are numbered by the same slot.
     */
    public static int get_OfflineModeLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_offlineModelayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_offlineModelayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_offlineModelayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_offlineModelayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_offlineModelayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_offlineModelayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_offlineModelayout;
                break;
            }
        }
        return layoutID;
    }



    /**
     * Resolves the Imageview view itself, as opposed to its ImageviewLayout. Slot 3 gives
     * R.id.Newlayout_3_Imageview, and 0 falls back to R.id.Newlayout_1_Imageview.
     */
    public static int get_Main_Imageview_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_Imageview;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_Imageview;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_Imageview;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_Imageview;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_Imageview;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_Imageview;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_Imageview;
                break;
            }
        }
        return layoutID;
    }

    /**
     * Returns the ShareText view ID for the slot. The local is named for a text view, but it is
     * still just an int ID from R.id.
     */
    public static int get_Main_ShareText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_ShareText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_ShareText;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_ShareText;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_ShareText;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_ShareText;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_ShareText;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_ShareText;
                break;
            }
        }
        return TextviewID;
    }


    /**
     * Resolves the ShareLayout view. The local variable carries a text-view name here as well, but
     * the values are the ShareLayout IDs. For slot 6, the method returns
     * R.id.Newlayout_6_ShareLayout.
     */
    public static int get_Main_ShareLayout_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_ShareLayout;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_ShareLayout;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_ShareLayout;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_ShareLayout;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_ShareLayout;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_ShareLayout;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_ShareLayout;
                break;
            }
        }
        return TextviewID;
    }
    /**
     * Returns the HeadingText ID. Along with get_Main_HeadingLayout_ID, it gives the heading views
     * for one slot when both are called with the same number.
     */
    public static int get_Main_HeadingText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_HeadingText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_HeadingText;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_HeadingText;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_HeadingText;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_HeadingText;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_HeadingText;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_HeadingText;
                break;
            }
        }
        return TextviewID;
    }

    /**
     * Maps a slot to its CategoryText2 view. Slot 2 gives R.id.Newlayout_2_CategoryText2, and
     * anything outside 1 to 6 gives R.id.Newlayout_1_CategoryText2.
     */
    public static int get_Main_CategoryText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_CategoryText2;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_CategoryText2;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_CategoryText2;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_CategoryText2;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_CategoryText2;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_CategoryText2;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_CategoryText2;
                break;
            }
        }
        return TextviewID;
    }



    /**
     * Despite its own name, this method resolves the CategoryText1 views, not any view named for a
     * hash. So for slot 4, the result is R.id.Newlayout_4_CategoryText1. Keep this pairing in mind
     * when renaming views in the layouts.
     */
    public static int get_Main_HashText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_CategoryText1;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_CategoryText1;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_CategoryText1;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_CategoryText1;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_CategoryText1;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_CategoryText1;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_CategoryText1;
                break;
            }
        }
        return TextviewID;
    }


    /**
     * Returns the ContentText view ID for slots 1 to 6, falling back to slot 1's ID for any other
     * number.
     */
    public static int get_Main_ContentText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_ContentText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_ContentText;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_ContentText;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_ContentText;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_ContentText;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_ContentText;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_ContentText;
                break;
            }
        }
        return TextviewID;
    }

    /**
     * Resolves the NormalSourceLayout view, so the SourceLayout in the method name corresponds to
     * NormalSourceLayout in the ID. Slot 5 gives R.id.Newlayout_5_NormalSourceLayout.
     */
    public static int get_Main_SourceLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_NormalSourceLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_NormalSourceLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_NormalSourceLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_NormalSourceLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_NormalSourceLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_NormalSourceLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_NormalSourceLayout;
                break;
            }
        }
        return layoutID;
    }




    /**
     * Returns the SourceText view ID for the slot, matching by number the NormalSourceLayout
     * returned above.
     */
    public static int get_Main_SourceText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_SourceText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_SourceText;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_SourceText;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_SourceText;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_SourceText;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_SourceText;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_SourceText;
                break;
            }
        }
        return TextviewID;
    }


    /**
     * Resolves the ReadMoreOnLayout view for slots 1 to 6. Get_Main_ReadMoreOnText_ID returns the
     * ReadMoreOnTextview view with the same numbering.
     */
    public static int get_Main_ReadMoreOnLayout_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_ReadMoreOnLayout;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_ReadMoreOnLayout;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_ReadMoreOnLayout;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_ReadMoreOnLayout;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_ReadMoreOnLayout;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_ReadMoreOnLayout;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_ReadMoreOnLayout;
                break;
            }
        }
        return layoutID;
    }


    /**
     * Maps a slot to its ReadMoreOnTextview ID. The local is called layoutID, but the value is a
     * text view's ID. Slot 3 gives R.id.Newlayout_3_ReadMoreOnTextview.
     */
    public static int get_Main_ReadMoreOnText_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_ReadMoreOnTextview;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_ReadMoreOnTextview;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_ReadMoreOnTextview;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_ReadMoreOnTextview;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_ReadMoreOnTextview;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_ReadMoreOnTextview;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_ReadMoreOnTextview;
                break;
            }
        }
        return layoutID;
    }


    /**
     * First of four parallel lookups for the offline-mode text views, each ending in a different
     * digit (Textview1 to Textview4). This one returns the Textview1 ID for the slot.
     */
    public static int get_Main_OfflineText_1_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_offlineMode_Textview1;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_offlineMode_Textview1;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_offlineMode_Textview1;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_offlineMode_Textview1;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_offlineMode_Textview1;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_offlineMode_Textview1;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_offlineMode_Textview1;
                break;
            }
        }
        return layoutID;
    }



    /**
     * Returns the offlineMode_Textview2 ID. Slot 2 gives R.id.Newlayout_2_offlineMode_Textview2,
     * and slot 8 falls back to R.id.Newlayout_1_offlineMode_Textview2.
     */
    public static int get_Main_OfflineText_2_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_offlineMode_Textview2;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_offlineMode_Textview2;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_offlineMode_Textview2;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_offlineMode_Textview2;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_offlineMode_Textview2;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_offlineMode_Textview2;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_offlineMode_Textview2;
                break;
            }
        }
        return layoutID;
    }



    /**
     * Returns the offlineMode_Textview3 ID for slots 1 to 6. The fallback follows the same rule as
     * its three sibling methods.
     */
    public static int get_Main_OfflineText_3_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_offlineMode_Textview3;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_offlineMode_Textview3;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_offlineMode_Textview3;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_offlineMode_Textview3;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_offlineMode_Textview3;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_offlineMode_Textview3;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_offlineMode_Textview3;
                break;
            }
        }
        return layoutID;
    }


    /**
     * Returns the offlineMode_Textview4 ID, the last of the four offline text lookups. As with the
     * others, only 1 to 6 select distinct views.
     */
    public static int get_Main_OfflineText_4_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_offlineMode_Textview4;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_offlineMode_Textview4;
                break;
            }
            case 2:{
                layoutID = R.id.Newlayout_2_offlineMode_Textview4;
                break;
            }
            case 3:{
                layoutID = R.id.Newlayout_3_offlineMode_Textview4;
                break;
            }
            case 4:{
                layoutID = R.id.Newlayout_4_offlineMode_Textview4;
                break;
            }
            case 5:{
                layoutID = R.id.Newlayout_5_offlineMode_Textview4;
                break;
            }
            case 6:{
                layoutID = R.id.Newlayout_6_offlineMode_Textview4;
                break;
            }
        }
        return layoutID;
    }


    /**
     * Resolves the TimeText view for the slot. For example, 6 gives R.id.Newlayout_6_TimeText.
     */
    public static int get_Main_TimeText_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_TimeText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_TimeText;
                break;
            }
            case 2:{
                TextviewID = R.id.Newlayout_2_TimeText;
                break;
            }
            case 3:{
                TextviewID = R.id.Newlayout_3_TimeText;
                break;
            }
            case 4:{
                TextviewID = R.id.Newlayout_4_TimeText;
                break;
            }
            case 5:{
                TextviewID = R.id.Newlayout_5_TimeText;
                break;
            }
            case 6:{
                TextviewID = R.id.Newlayout_6_TimeText;
                break;
            }
        }
        return TextviewID;
    }


    //secret
    public static int get_Main_SecretLayout_1_ID(int layoutNo){

        // Unlike the lookups above, only slots 1 and 5 have a secretLayout1 case here. Every other
        // number, including 2, 3, 4 and 6, returns R.id.Newlayout_1_secretLayout1, so slot 3 gets
        // the slot-1 view. Adding a slot means adding a case here, in the secretLayout2 lookup and
        // in the writer-name lookup.
        int layoutID= R.id.Newlayout_1_secretLayout1;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_secretLayout1;
                break;
            }

            case 5:{
                layoutID = R.id.Newlayout_5_secretLayout1;
                break;
            }

        }
        return layoutID;
    }


    /**
     * Same two-case lookup for secretLayout2. Slot 5 gives R.id.Newlayout_5_secretLayout2. Slot 6,
     * like any other slot besides 1 and 5, gives R.id.Newlayout_1_secretLayout2.
     */
    public static int get_Main_SecretLayout_2_ID(int layoutNo){

        int layoutID= R.id.Newlayout_1_secretLayout2;
        switch (layoutNo){

            case 1:{
                layoutID = R.id.Newlayout_1_secretLayout2;
                break;
            }

            case 5:{
                layoutID = R.id.Newlayout_5_secretLayout2;
                break;
            }

        }
        return layoutID;
    }

    /**
     * Returns the WriterNameText ID, again with cases only for slots 1 and 5. A call with slot 2
     * therefore resolves to R.id.Newlayout_1_WriterNameText rather than a view of its own.
     */
    public static int get_Main_WriterName_ID(int layoutNo){

        int TextviewID= R.id.Newlayout_1_WriterNameText;
        switch (layoutNo){

            case 1:{
                TextviewID = R.id.Newlayout_1_WriterNameText;
                break;
            }

            case 5:{
                TextviewID = R.id.Newlayout_5_WriterNameText;
                break;
            }

        }
        return TextviewID;
    }

}
