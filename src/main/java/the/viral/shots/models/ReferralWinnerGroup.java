package the.viral.shots.models;

import java.util.ArrayList;
import java.util.List;

public class ReferralWinnerGroup {

    private ReferralsPreviousWinners winner1;
    public ReferralsPreviousWinners getWinner1() {
        return this.winner1;
    }

    public void setWinner1(final ReferralsPreviousWinners winner1) {
        this.winner1 = winner1;
    }

    public ReferralsPreviousWinners getWinner2() {
        return this.winner2;
    }

    public void setWinner2(final ReferralsPreviousWinners winner2) {
        this.winner2 = winner2;
    }

    public ReferralsPreviousWinners getWinner3() {
        return this.winner3;
    }

    public void setWinner3(final ReferralsPreviousWinners winner3) {
        this.winner3 = winner3;
    }

    private ReferralsPreviousWinners winner2;
    private ReferralsPreviousWinners winner3;

    public ReferralWinnerGroup(final ReferralsPreviousWinners winner1, final ReferralsPreviousWinners winner2, final ReferralsPreviousWinners winner3) {
        this.winner1 = winner1;
        this.winner2 = winner2;
        this.winner3 = winner3;
    }

    public ReferralWinnerGroup() {
    }

    public static List<ReferralWinnerGroup> getWinnerGroupList(final List<ReferralsPreviousWinners> subList) {
        final List<ReferralWinnerGroup> tempList = new ArrayList<>();
        final int objects = subList.size()/3;
        for(int i = 0; i < objects;i++) {
            tempList.add(new ReferralWinnerGroup(subList.get(i*3),subList.get(i*3 + 1),subList.get(i*3 + 2)));
        }
        return tempList;
    }
}
