package clickright.educativeApp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import clickright.educativeApp.R;

/**
 * The leaderboard screen, opened by the drawer, the "leaderboard" notification, the performance
 * graph and the POST-UTME hub. It hosts the two boards, one tab each: the overall board
 * (LeaderBoardFragment, shown first) and this week's board (LeaderboardFragment). Both boards find
 * their views through this activity, so only one is attached at a time.
 */
public class LeaderBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leader_board_activity);
        findViewById(R.id.overallBoardTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoard(LeaderBoardFragment.newInstance());
            }
        });
        findViewById(R.id.weeklyBoardTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBoard(LeaderboardFragment.newInstance());
            }
        });
        if (savedInstanceState == null) showBoard(LeaderBoardFragment.newInstance());
    }

    private void showBoard(Fragment board) {
        getSupportFragmentManager().beginTransaction().replace(R.id.leaderBoardContainer, board).commit();
    }
}
