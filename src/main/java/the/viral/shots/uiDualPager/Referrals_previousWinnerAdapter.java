/*
 * Binds a list of past referral winner groups to a RecyclerView, one row per group with a date and
 * three winners' names and partly hidden mobile numbers. The constructor loads a single font that
 * every bind applies to all seven text views. Each holder looks its views up once when created,
 * and onBindViewHolder fills them from the group at that position. The row's date comes from the
 * first winner's time only.
 */
package the.viral.shots.uiDualPager;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import the.viral.shots.R;
import the.viral.shots.models.ReferralWinnerGroup;
import the.viral.shots.utils.DateUtils;
import the.viral.shots.utils.FontUtils;

public class Referrals_previousWinnerAdapter extends RecyclerView.Adapter<Referrals_previousWinnerAdapter.MyViewHolder> {

    /**
     * Kept by reference, so getItemCount and binding read whatever the list holds at the time
     * RecyclerView asks.
     */
    private List<ReferralWinnerGroup> previousWinnersList;
    /**
     * Replaced with the application context each time a holder is created.
     */
    private Context context;
    private Typeface textfont;

    /**
     * Caches the date view and the three name and three number views so each row does its
     * findViewById lookups once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView previousDate;
        public TextView name1;
        public TextView name2;
        public TextView name3;
        public TextView number1;
        public TextView number2;
        public TextView number3;

        public MyViewHolder(View view) {
            super(view);


            previousDate = (TextView) view.findViewById(R.id.referrals_winnerList_text_date);
            name1 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerName1);
            name2 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerName2);
            name3 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerName3);

            number1 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerNumber1);
            number2 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerNumber2);
            number3 = (TextView) view.findViewById(R.id.referrals_winnerList_text_winnerNumber3);
        }
    }


    public Referrals_previousWinnerAdapter(List<ReferralWinnerGroup> previousWinnersList) {
        this.previousWinnersList = previousWinnersList;
        // The font is fetched once here and reused for every row instead of on each bind.
        textfont = FontUtils.getEnglishfont_TitilliumLight();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.referrals_previouswinnerslist, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        context = itemView.getContext().getApplicationContext();

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each group must have all three winners set, because every bind reads winner 1, 2 and 3
        // without checks.
        ReferralWinnerGroup group = previousWinnersList.get(position);
        holder.previousDate.setTypeface(textfont);
        holder.name1.setTypeface(textfont);
        holder.name2.setTypeface(textfont);
        holder.name3.setTypeface(textfont);
        holder.number1.setTypeface(textfont);
        holder.number2.setTypeface(textfont);
        holder.number3.setTypeface(textfont);

        holder.previousDate.setText(DateUtils.getDateForWinner(group.getWinner1().getTime()));
        holder.name1.setText(group.getWinner1().getName());
        holder.name2.setText(group.getWinner2().getName());
        holder.name3.setText(group.getWinner3().getName());
        holder.number1.setText(crossedMobNumber(group.getWinner1().getMobileNo()));
        holder.number2.setText(crossedMobNumber(group.getWinner2().getMobileNo()));
        holder.number3.setText(crossedMobNumber(group.getWinner3().getMobileNo()));


    }

    @Override
    public int getItemCount() {
        return previousWinnersList.size();
    }

    /**
     * Keeps the second half of the number and puts five X characters in front of it. For
     * "9876543210" (length 10) the substring starts at index 5, giving "XXXXX43210"; for an odd
     * length such as 11 it starts at index 5, keeping six digits. The input must not be null.
     */
    public String crossedMobNumber(String mobileNumber) {
        return "XXXXX" + mobileNumber.substring(mobileNumber.length() / 2);
    }
}
