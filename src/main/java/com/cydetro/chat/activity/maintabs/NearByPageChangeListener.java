/*
 * Drives the NearByActivity header as the ViewPager moves between its moments, people and groups
 * pages. During a swipe, onPageScrolled slides the indicator layout, stretches the heart beat
 * image, blends the tab title colors and cross-fades the right and filter buttons. onPageSelected
 * and the idle scroll state then call applyTabStyle, so the header settles on the chosen page's
 * look. All the state it reads and writes lives in activity fields.
 */
package com.cydetro.chat.activity.maintabs;

import android.animation.ArgbEvaluator;

import chat.log.Logger;

import com.cydetro.chat.R;

final class NearByPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final NearByActivity activity;

    NearByPageChangeListener(NearByActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Runs for each newly selected page, so the moment fragment is refreshed before the tabs
        // are restyled for that position.
        activity.refreshMomentFragment();
        activity.applyTabStyle(position);
    }

    @Override
    public final void onPageScrolled(int position, float percent, int offset)
    {
        // position is the left page of the pair on screen, and percent is how far the next page
        // has come in, from 0 up to below 1. The left page's tab center sets the step used for the
        // indicator offset.
        if (position == 0) {
            activity.defaultTabWidth = activity.momentTabCenter;
        } else if (position == 1) {
            activity.defaultTabWidth = activity.personTabCenter;
        } else {
            activity.defaultTabWidth = activity.groupTabCenter;
        }
        // With personTabCenter 100, position 1 and percent 0.5, movePix is 0 + 50 = 50 and
        // heartBeatLayout scrolls to -50. With momentTabCenter 80, position 0 and percent 0,
        // movePix is -80 and the layout scrolls to 80.
        int movePix = (int) ((position - 1) * activity.defaultTabWidth + (percent * activity.defaultTabWidth));
        activity.heartBeatLayout.scrollTo(-movePix, 0);

        // Each evaluator blends a start and an end color channel by channel by percent, so the
        // titles fade smoothly between the two neighboring tabs.
        ArgbEvaluator evaluatorMoment = new ArgbEvaluator();
        ArgbEvaluator evaluatorPerson = new ArgbEvaluator();
        ArgbEvaluator evaluatorGroup = new ArgbEvaluator();
        // From moments to people, the moments title moves from common_text_color_2 to _07 and the
        // people title does the reverse, so the people title ends where the moments title started.
        // The groups title moves from _05 to _07.
        if (position == 0) {
            int startColorMoment = activity.getResources().getColor(R.color.common_text_color_2);
            int endColorMoment = activity.getResources().getColor(R.color.common_text_color_2_07);
            int evaluateMoment = ((Integer) evaluatorMoment.evaluate(percent, Integer.valueOf(startColorMoment), Integer.valueOf(endColorMoment))).intValue();
            int startColorPerson = activity.getResources().getColor(R.color.common_text_color_2_07);
            int endColorPerson = activity.getResources().getColor(R.color.common_text_color_2);
            int evaluatePerson = ((Integer) evaluatorPerson.evaluate(percent, Integer.valueOf(startColorPerson), Integer.valueOf(endColorPerson))).intValue();
            int startColorGroup = activity.getResources().getColor(R.color.common_text_color_2_05);
            int endColorGroup = activity.getResources().getColor(R.color.common_text_color_2_07);
            int evaluateGroup = ((Integer) evaluatorGroup.evaluate(percent, Integer.valueOf(startColorGroup), Integer.valueOf(endColorGroup))).intValue();

            activity.tvMomentsNearby.setTextColor(evaluateMoment);
            activity.tvPersonsNearby.setTextColor(evaluatePerson);
            activity.tvGroupsNearby.setTextColor(evaluateGroup);


            // The scale rises from nearbyWidth/tabWidth to 1 at the halfway point, then falls
            // toward personWidth/tabWidth. For example, nearbyWidth 60, tabWidth 120 and percent
            // 0.25 give (60 + 60 * 0.5) / 120 = 0.75.
            if (percent < 0.5f) {
                if (percent == 0.0f) {
                    android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, activity.nearbyWidth / activity.tabWidth);
                } else {
                    android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, (activity.nearbyWidth + (activity.tabWidth - activity.nearbyWidth) * (percent / 0.5f)) / activity.tabWidth);
                }
            } else if (percent == 0.5f) {
                android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, 1);
            } else {
                android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, (activity.personWidth + (activity.tabWidth - activity.personWidth) * ((1 - percent) / 0.5f)) / activity.tabWidth);
            }
        } else if (position == 1) {
            int startColorMoment = activity.getResources().getColor(R.color.common_text_color_2_07);
            int endColorMoment = activity.getResources().getColor(R.color.common_text_color_2_05);
            int evaluateMoment = ((Integer) evaluatorMoment.evaluate(percent, Integer.valueOf(startColorMoment), Integer.valueOf(endColorMoment))).intValue();
            int startColorPerson = activity.getResources().getColor(R.color.common_text_color_2);
            int endColorPerson = activity.getResources().getColor(R.color.common_text_color_2_07);
            int evaluatePerson = ((Integer) evaluatorPerson.evaluate(percent, Integer.valueOf(startColorPerson), Integer.valueOf(endColorPerson))).intValue();
            int startColorGroup = activity.getResources().getColor(R.color.common_text_color_2_07);
            int endColorGroup = activity.getResources().getColor(R.color.common_text_color_2);
            int evaluateGroup = ((Integer) evaluatorGroup.evaluate(percent, Integer.valueOf(startColorGroup), Integer.valueOf(endColorGroup))).intValue();

            activity.tvMomentsNearby.setTextColor(evaluateMoment);
            activity.tvPersonsNearby.setTextColor(evaluatePerson);
            activity.tvGroupsNearby.setTextColor(evaluateGroup);

            // The same rise and fall runs from personWidth to groupWidth. For example, personWidth
            // 90, tabWidth 120 and percent 0.25 give (90 + 30 * 0.5) / 120 = 0.875.
            if (percent < 0.5f) {
                if (percent == 0.0f) {
                    android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, activity.personWidth / activity.tabWidth);
                } else {
                    android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, (activity.personWidth + (activity.tabWidth - activity.personWidth) * (percent / 0.5f)) / activity.tabWidth);
                }
            } else if (percent == 0.5f) {
                android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, 1);
            } else {
                android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, (activity.groupWidth + (activity.tabWidth - activity.groupWidth) * ((1 - percent) / 0.5f)) / activity.tabWidth);
            }
        } else {
            // A position of 2 or more gets no blending: the image holds the group tab's width and
            // the titles take fixed colors.
            android.support.v4.view.ViewCompat.setScaleX(activity.heartBeatImage, activity.groupWidth / activity.tabWidth);


            activity.tvMomentsNearby.setTextColor(activity.getResources().getColor(R.color.common_text_color_2_05));
            activity.tvPersonsNearby.setTextColor(activity.getResources().getColor(R.color.common_text_color_2_07));
            activity.tvGroupsNearby.setTextColor(activity.getResources().getColor(R.color.common_text_color_2));
        }
        // The cross-fades are chosen by the pair of currentItem and the swipe's left page, so the
        // same swipe can take different branches depending on which page the pager counts as
        // current.
        int currentPosition = activity.viewPager.getCurrentItem();
        if (currentPosition == 0 && position == 0) {
            // In the first half the create icon fades out as 1 - 2 * percent; in the second half
            // the people layout icon fades in as 2 * percent - 1. Percent 0.25 and 0.75 both give
            // alpha 0.5, and exactly 0 or 0.5 leaves the button untouched.
            if (activity.rightEnabled) {
                if (percent > 0.0f && percent < 0.5) {
                    if (activity.rightEnabled) {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.moment_creat_icon_selector));
                    }
                    activity.rightButton.setAlpha(1 - 2 * percent);
                } else if (percent > 0.5) {
                    // View type 1 shows the grid icon; any other type, or no adapter yet, shows
                    // the list icon.
                    if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                    } else {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                    }
                    activity.rightButton.setAlpha(2 * percent - 1);
                }
            } else if (percent > 0.0f) {
                if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                    activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                } else {
                    activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                }
                activity.rightButton.setAlpha(percent);
            }
        }

        if (currentPosition == 1) {
            if (position == 1) {
                // The filter button fades out as groups comes into view.
                activity.filterButton.setAlpha(1 - percent);
                if (activity.rightEnabled) {
                    // The people layout icon fades out over the first half and the group add icon
                    // fades in over the second half, using the same two ramps.
                    if (percent > 0.0f && percent < 0.5) {
                        if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                            activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                        } else {
                            activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                        }
                        activity.rightButton.setAlpha(1 - 2 * percent);
                    } else if (percent > 0.5) {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.mygroup_add_icon_selector));
                        activity.rightButton.setAlpha(2 * percent - 1);
                    }
                } else if (percent > 0.0f) {
                    // Otherwise the current icon only fades as 1 - percent, and its background is
                    // left as it was.
                    activity.rightButton.setAlpha(1 - percent);
                }
            }
            // Going back toward moments, percent falls toward 0, so the layout icon shows above
            // 0.5 and the create icon below it. Each icon reaches full alpha at its own page's end
            // of the swipe.
            if (position == 0) {
                if (activity.rightEnabled) {
                    if (percent > 0.5) {
                        if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                            activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                        } else {
                            activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                        }
                        activity.rightButton.setAlpha(2 * percent - 1);
                    } else if (percent > 0.0f && percent < 0.5) {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.moment_creat_icon_selector));
                        activity.rightButton.setAlpha(1 - 2 * percent);
                    }
                } else if (percent > 0.0f) {
                    activity.rightButton.setAlpha(percent);
                }
            }
        }

        // Mirrors the people-to-groups case: filter alpha is 1 - percent and the two icons swap at
        // halfway. Without rightEnabled, the layout icon is set and fades as 1 - percent.
        if (currentPosition == 2 &&
                position == 1) {
            activity.filterButton.setAlpha(1 - percent);
            if (activity.rightEnabled) {
                if (percent > 0.0f && percent < 0.5) {
                    if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                    } else {
                        activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                    }
                    activity.rightButton.setAlpha(1 - 2 * percent);
                } else if (percent > 0.5) {
                    activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.mygroup_add_icon_selector));
                    activity.rightButton.setAlpha(2 * percent - 1);
                }
            } else if (percent > 0.0f) {
                if (activity.nearbyPeopleFragment.adapter != null && activity.nearbyPeopleFragment.adapter.getViewType() == 1) {
                    activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_grid_icon_selector));
                } else {
                    activity.rightButton.setBackground(activity.getResources().getDrawable(R.drawable.nearby_list_icon_selector));
                }
                activity.rightButton.setAlpha(1 - percent);
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        // Every state change is logged at error level, including the dragging and settling states.
        Logger.error("onPageScrollStateChanged", Integer.toString(state));
        // scrolling has stopped
        if (state == 0) {
            // Restyling from currentItem once the pager is idle makes the header match the settled
            // page, even if the last scroll frame stopped at a blended color or alpha.
            int position = activity.viewPager.getCurrentItem();
            activity.applyTabStyle(position);
        }
    }
}
