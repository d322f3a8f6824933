/*
 * Supplies the training pager's pages according to AppConfig.gymBusinessHidden: one training-home
 * page when the flag is set, otherwise gym home at position 0 and training home at position 1. The
 * flag is read on every call, so getCount and getItem follow its value at the moment the pager
 * asks.
 */
package app.training.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrono.mobile.health.common.AppConfig;

import org.jetbrains.annotations.NotNull;

import app.home.GymHomeFragment;
import app.home.TrainingHomeFragment;

public class TrainingPagerAdapter extends FragmentPagerAdapter {


    public TrainingPagerAdapter( FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return AppConfig.gymBusinessHidden ? 1 : 2;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Each branch creates a new fragment through newInstance, and the base adapter asks for
        // one only when it holds none for that position.
        if (AppConfig.gymBusinessHidden) {
            fragment = TrainingHomeFragment.newInstance();
        } else {
            if (position == 0)
                fragment = GymHomeFragment.newInstance();
            else
                fragment = TrainingHomeFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so the
        // pages are rebuilt after the flag changes instead of being kept in place.
        return POSITION_NONE;
    }
}
