/*
 * Rating prompt with five tappable areas that set a star rating, plus a submit button. Each area
 * calls setRating, which repaints all five stars and the face image. Submit needs a rating first.
 * Five stars logs an event and opens the store page, while one to four opens ActivityFeedback
 * tagged Open_From_Pop. In both cases RateController is notified and the prompt closes.
 */
package com.jalnotec.pkgname;

import app.rating.RateController;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import analytics.EventTracker;
import app.stats.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityRate extends ActivityBase implements View.OnClickListener {
    /**
     * Maps star index 1 to 5 to its image and is filled in onCreate. HashMap iteration order is
     * unspecified, and setRating does not depend on it.
     */
    public HashMap<Integer, ImageView> starViews = new HashMap<Integer, ImageView>();
    public ImageView faceView;
    public Button submitButton;
    /**
     * 0 means no star has been chosen yet; submit then shows a toast instead of going on.
     */
    public int rating = 0;

    /**
     * Every star whose index is up to newRating is filled and the rest are emptied; 3 fills stars
     * 1 to 3 and empties 4 and 5. Only a full 5 gets the happy face.
     */
    public final void setRating(int newRating) {
        this.rating = newRating;
        Iterator iterator = this.starViews.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int starIndex = (Integer) entry.getKey();
            ImageView starView = (ImageView) entry.getValue();
            if (starIndex <= newRating) {
                starView.setImageResource(R.drawable.rate_star_ok);
            } else {
                starView.setImageResource(R.drawable.rate_star_no);
            }
        }

        if (newRating == 5) {
            this.faceView.setImageResource(R.drawable.rate_face_ok);
        } else {
            this.faceView.setImageResource(R.drawable.rate_face_no);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rate_btn:
                if (this.rating == 0) {
                    Toast.makeText(this, this.getResources().getString(R.string.RateFirst), Toast.LENGTH_SHORT).show();
                } else {
                    // Recorded as rated before branching, for every non-zero rating.
                    RateController.getInstance().onRated(this);
                    if (this.rating == 5) {
                        EventTracker.getInstance().logEventForApp("P_FS_R");
                        ViewUtils.openAppInStore(getPackageName(), "P_FS_R");
                    } else {
                        Intent intent = new Intent(this, ActivityFeedback.class);
                        intent.putExtra("Extra_Open_From", "Open_From_Pop");
                        this.startActivity(intent);
                    }

                    // Both branches close the prompt after launching the next screen.
                    this.finish();
                }
                break;
            case R.id.rate_close:
                this.finish();
                break;
            case R.id.rate_rect_1:
                this.setRating(1);
                break;
            case R.id.rate_rect_2:
                this.setRating(2);
                break;
            case R.id.rate_rect_3:
                this.setRating(3);
                break;
            case R.id.rate_rect_4:
                this.setRating(4);
                break;
            case R.id.rate_rect_5:
                this.setRating(5);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rate);
        this.faceView = this.findViewById(R.id.rate_face);
        this.submitButton = this.findViewById(R.id.rate_btn);
        this.findViewById(R.id.rate_close).setOnClickListener(this);
        this.findViewById(R.id.rate_btn).setOnClickListener(this);
        this.findViewById(R.id.rate_rect_1).setOnClickListener(this);
        this.findViewById(R.id.rate_rect_2).setOnClickListener(this);
        this.findViewById(R.id.rate_rect_3).setOnClickListener(this);
        this.findViewById(R.id.rate_rect_4).setOnClickListener(this);
        this.findViewById(R.id.rate_rect_5).setOnClickListener(this);
        // Cleared before filling, so the map holds exactly the five stars of the current layout.
        this.starViews.clear();
        this.starViews.put(1, (ImageView) this.findViewById(R.id.rate_star_1));
        this.starViews.put(2, (ImageView) this.findViewById(R.id.rate_star_2));
        this.starViews.put(3, (ImageView) this.findViewById(R.id.rate_star_3));
        this.starViews.put(4, (ImageView) this.findViewById(R.id.rate_star_4));
        this.starViews.put(5, (ImageView) this.findViewById(R.id.rate_star_5));
        // Logged each time the prompt is created.
        EventTracker.getInstance().logEventForApp("P_FS");
    }
}
