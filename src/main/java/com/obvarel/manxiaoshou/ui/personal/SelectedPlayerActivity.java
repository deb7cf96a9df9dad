/*
 * Shows a pager of intro videos loaded through IntroListViewModel and plays the selected page with
 * one shared VideoPlayer, which is moved into whichever page's container is current.
 * VideoPlayerManager queues a preload for each bound item's URL and drops it when the item is
 * recycled. It pauses preloading while the pager moves and resumes it when the pager is idle,
 * using playingPosition and the drag direction. Tapping a video or the record button opens the
 * recorder, and the photo button opens photo selection. Each path first sets a publish type in
 * PublishManager and logs a tab_release_click event, and isNavigating stops a second tap from
 * opening another screen. Lifecycle callbacks pause, resume and release the player, and ON_DESTROY
 * releases the manager.
 */
package com.obvarel.manxiaoshou.ui.personal;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.applog.tracker.Tracker;
import com.obvarel.commonlib.base.BaseBlackStatusBarActivity;
import com.obvarel.commonlib.base.ItemClickListener;
import com.obvarel.manxiaoshou.bean.resp.IntroListRespBean;
import com.obvarel.manxiaoshou.core.viewmodel.IntroListViewModel;
import com.obvarel.manxiaoshou.databinding.SelectedPlayerBinding;
import com.obvarel.manxiaoshou.ui.personal.video.VideoListAdapter;
import com.obvarel.manxiaoshou.utils.EventLogger;
import com.obvarel.manxiaoshou.utils.PlayerViewUtil;
import com.obvarel.manxiaoshou.utils.preload.VideoPlayerManager;
import com.obvarel.manxiaoshou.widget.controller.VideoControls;
import com.obvarel.manxiaoshou.widget.render.RenderViewFactories;
import com.obvarel.manxiaoshou.widget.player.VideoPlayer;
import com.obvarel.recordvideo.bean.IntroListBean;
import com.obvarel.recordvideo.bean.PublishBean;
import com.obvarel.recordvideo.ui.videochoose.SelectPhotoActivity;
import com.obvarel.recordvideo.ui.videorecord.TCVideoRecordActivity;

import app.modules.common.util.JsonUtils;
import app.modules.common.util.LogUtils;
import app.modules.common.util.ScreenUtils;
import app.modules.record.logic.publish.PublishManager;

import java.util.List;

import org.json.JSONObject;

public class SelectedPlayerActivity extends BaseBlackStatusBarActivity<SelectedPlayerBinding> {
    private VideoListAdapter videoAdapter;
    private VideoPlayerManager playerManager;
    protected VideoPlayer player;
    protected VideoControls playerControls;
    private RecyclerView recyclerView;
    /**
     * Set by the first navigation tap and never reset. Every path that sets it also finishes the
     * activity, so taps made while the activity is finishing are dropped.
     */
    private boolean isNavigating = false;
    // 当前播放的位置
    private int playingPosition = -1;

    /**
     * Only ON_DESTROY is handled, and it frees the preload manager; the player itself is released
     * separately in onRelease.
     */
    private void onLifecycleChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (playerManager == null) {
                return;
            }
            playerManager.release();
        }
    }

    /**
     * The button codes are "2" for a video item tap, "3" for the record button and "4" for the
     * photo button.
     */
    private void trackTabRelease(String button) {
        JSONObject o = new JSONObject();
        JsonUtils.put(o, "button_tab_release", button);
        EventLogger.logEvent("tab_release_click", o);
    }

    /**
     * Finds the attached page whose holder has the requested position and moves the single player
     * into that page's container. If the page's view is not attached, nothing changes and
     * playingPosition keeps its old value.
     */
    private void startPlay(int position) {
        IntroListBean introListBean = null;
        if (videoAdapter != null) {
            introListBean = videoAdapter.getItem(position);
        }
        // If any piece is missing, the method returns without playing, and playingPosition is not
        // updated.
        if (introListBean == null || player == null || recyclerView == null
                || playerManager == null) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // Children without a VideoViewHolder tag are only logged and skipped.
            if (childAt != null && childAt.getTag() instanceof VideoListAdapter.VideoViewHolder) {
                VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) childAt.getTag();
                if (holder.position == position) {
                    // The player is released and removed from its old parent before being
                    // re-added, because a view can have only one parent. Index 0 places it beneath
                    // the holder's other children.
                    player.release();
                    PlayerViewUtil.removeFromParent(player);
                    String url = playerManager.getPlayUrl(introListBean.getUrl());
                    LogUtils.d(SelectedPlayerActivity.class.getSimpleName(), "startPlay: position: " + position + "  url: " + url);
                    player.setUrl(url);
                    playerControls.addControlComponent(holder.controlComponent, true);
                    holder.playerContainer.addView(player, 0);
                    // This is updated only once a holder is matched, so onPageSelected ignores a
                    // later reselection of the same page.
                    playingPosition = position;
                    // If the activity is not resumed, the URL and view are set but start is
                    // skipped.
                    if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                        player.start();
                    }
                }
            } else {
                LogUtils.d(SelectedPlayerActivity.class.getSimpleName(), "startPlay position=" + position + ",i=" + i);
            }
        }
    }

    /**
     * A single looping player with a transparent background is shared by all pages. The lifecycle
     * observer added here frees the manager on destroy.
     */
    private void initPlayer() {
        playerManager = new VideoPlayerManager();
        player = new VideoPlayer(this);
        player.setLooping(true);
        player.setRenderViewFactory(RenderViewFactories.create());
        playerControls = new VideoControls(this);
        player.setVideoController(playerControls);
        player.setPlayerBackgroundColor(Color.TRANSPARENT);
        getLifecycle().addObserver(((LifecycleEventObserver) (lifecycleOwner, event) -> onLifecycleChanged(lifecycleOwner, event)));
    }

    @Override
    protected void init() {
        super.init();
        // This runs first so that playerManager already exists when the adapter begins binding.
        // Otherwise onBind's null check would skip every preload.
        initPlayer();
        binding.getRoot().setPadding(0, getStatusBarHeight(), 0, 0);
        IntroListViewModel introListViewModel = new ViewModelProvider(this).get(IntroListViewModel.class);
        // Loading starts before the observer is attached. LiveData delivers its latest value when
        // the observer becomes active, so the result is not lost.
        introListViewModel.loadIntroList();
        introListViewModel
                .getIntroListLiveData()
                .observe(this, introListRespBean -> showIntroList(introListRespBean));
        binding.banner.reset();
        binding.banner.setMargin(10);
        int bannerWidth = (int) (ScreenUtils.getScreenWidth() * 0.7);
        // The width is 70% of the screen, and the height follows a 409:220 ratio, computed by
        // multiplying before dividing. For example, a width of 1080 gives 756, and 756 × 409 / 220
        // = 1405 after truncation.
        int bannerHeight = bannerWidth * 409 / 220;
        ViewGroup.LayoutParams lp = binding.banner.getLayoutParams();
        lp.height = bannerHeight;
        binding.banner.setLayoutParams(lp);
        //适配器
        videoAdapter = new VideoListAdapter();
        videoAdapter.setVideoItemListener(new VideoListAdapter.VideoItemListener() {
            @Override
            public void onBind(VideoListAdapter.VideoViewHolder vh, int position, IntroListBean introListBean) {
                // Each bind queues a preload with its position, and onRecycled removes it by URL,
                // so preload tasks follow the pages the pager currently holds.
                if (playerManager != null && introListBean != null) {
                    playerManager.addPreloadTask(introListBean.getUrl(), position);
                }
            }

            @Override
            public void onRecycled(VideoListAdapter.VideoViewHolder vh, IntroListBean introListBean) {
                if (playerManager != null && introListBean != null) {
                    playerManager.removePreloadTask(introListBean.getUrl());
                }
            }
        });
        binding.banner.setAdapter(videoAdapter, true);
        // ViewPager2's first child is its internal RecyclerView. startPlay scans that view's
        // attached children to find a page's holder.
        recyclerView = (RecyclerView) binding.banner.getViewPager().getChildAt(0);
        binding.banner.getViewPager().setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.banner.getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // 上一页的position,只在滑动的时候使用
            private int currentPage;
            // Set true when the scrolled position is below currentPage, meaning the drag moves
            // toward a lower index. A drag toward a higher index reports currentPage itself, which
            // returns early and leaves the flag as it was.
            private boolean scrollingForward;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // The starting page is captured only when a drag begins. onPageScrolled
                    // compares against it.
                    currentPage = binding.banner.getViewPager().getCurrentItem();
                }

                if (playerManager == null) {
                    return;
                }

                // Preloading resumes on idle and is paused during dragging or settling. Both calls
                // pass the current playingPosition and direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    playerManager.resumePreload(playingPosition, scrollingForward);
                } else {
                    playerManager.pausePreload(playingPosition, scrollingForward);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == currentPage) {
                    return;
                } else {
                    scrollingForward = position < currentPage;
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that is already playing leaves playback untouched.
                if (position == playingPosition) {
                    return;
                }
                // This is posted to the pager's queue so startPlay runs after the selection
                // callback has returned.
                binding.banner.getViewPager().post(() -> playPosition(position));
            }

            private void playPosition(int position) {
                startPlay(position);
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });

        binding.selectPhotoButton.setOnClickListener(v -> onSelectPhotoClick(v));
        binding.recordButton.setOnClickListener(v -> onRecordClick(v));

        videoAdapter.setOnItemClickListener(new ItemClickListener<IntroListBean>() {
            @Override
            public void onItemClick(View v, IntroListBean introListBean, int pos) {
                // This uses the same single-navigation guard as the record and photo buttons.
                if (isNavigating) {
                    return;
                }
                trackTabRelease("2");
                isNavigating = true;
                // The item tap uses the cross-dimension type, the same type CrossBoxRewardAlert's
                // record button sets.
                PublishManager.getInstance().setPublishType(PublishBean.RECORD_CROSS_DIMENSION_TYPE);
                TCVideoRecordActivity.start(SelectedPlayerActivity.this, 0);
                finish();
            }
        });
    }

    @Override
    protected void onRelease() {
        // This is a base-class hook; the shared player is released here, while the manager is
        // released on ON_DESTROY.
        super.onRelease();
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pausing and resuming here only affect the shared player; preloading is controlled by
            // the pager's scroll state.
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected SelectedPlayerBinding inflateBinding(LayoutInflater inflater) {
        return SelectedPlayerBinding.inflate(inflater);
    }

    private void showIntroList(IntroListRespBean introListRespBean) {
        // The whole list replaces the banner's data, and the adapter's bind callbacks then queue
        // preloads for the new pages.
        updateVideoList(introListRespBean.getData());
    }

    private void updateVideoList(List<IntroListBean> list) {
        binding.banner.setData(list);
    }

    private void onSelectPhotoClick(View v) {
        Tracker.onClick(v);
        if (isNavigating) {
            return;
        }
        trackTabRelease("4");
        isNavigating = true;
        // The photo path uses the comic type, the record button the player type, and a video tap
        // the cross-dimension type.
        PublishManager.getInstance().setPublishType(PublishBean.RECORD_COMIC_TYPE);
        SelectPhotoActivity.start(v.getContext());
        finish();
    }

    private void onRecordClick(View v) {
        Tracker.onClick(v);
        if (isNavigating) {
            return;
        }
        trackTabRelease("3");
        isNavigating = true;
        PublishManager.getInstance().setPublishType(PublishBean.RECORD_PLAYER_TYPE);
        // This starts with 0, the same second argument CrossBoxRewardAlert and the item click pass
        // to TCVideoRecordActivity.start.
        TCVideoRecordActivity.start(v.getContext(), 0);
        finish();
    }
}
