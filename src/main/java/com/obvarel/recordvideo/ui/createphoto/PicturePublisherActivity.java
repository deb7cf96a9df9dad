/*
 * Shows a three-page publishing screen built from one list of picture paths passed in the
 * launching intent. init reads the intent extras, starts the shared video editor SDK and builds
 * three fragments. The fragment order must match the titles array, because the tab mediator maps
 * titles to pages by position. Activity results and publishing go to whichever page is current,
 * and onRelease detaches the mediator and releases the editor that init started.
 */
package com.obvarel.recordvideo.ui.createphoto;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obvarel.commonlib.base.BaseFragment;
import com.obvarel.commonlib.base.BaseFragmentAdapter;
import com.obvarel.recordvideo.base.BaseRecordViewBindingActivity;
import com.obvarel.recordvideo.ui.videopublish.PublisherActivity;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.ugc.TXVideoEditer;

import app.modules.common.util.LogUtils;
import app.modules.record.logic.publish.PublishManager;
import app.modules.record.databinding.PicturePublisherBinding;

import java.util.ArrayList;
import java.util.List;

public class PicturePublisherActivity extends BaseRecordViewBindingActivity<PicturePublisherBinding> {
    private static final String logTag = PicturePublisherActivity.class.getSimpleName();

    private TabLayoutMediator tabMediator;
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void init() {
        super.init();
        String[] titles = new String[]{"图集", "长图", "图片电影"};
        binding.tabLayout.addTab(binding.tabLayout.newTab());
        binding.tabLayout.addTab(binding.tabLayout.newTab());
        binding.tabLayout.addTab(binding.tabLayout.newTab());

        Intent intent = getIntent();
        //得到图片的路径集合
        ArrayList<String> picList = intent.getStringArrayListExtra("pic_list");
        String videoEditerPath = intent.getStringExtra("key_video_editer_path");
        String coverPath = intent.getStringExtra("coverpath");
        // pic_list must be present, because a missing extra makes this loop throw.
        for (String s : picList) {
            LogUtils.i(logTag, "init: string=" + s);
        }
        // Started here and released in onRelease, which clears the shared instance only when an
        // editer exists.
        VideoEditerSDK.getInstance().initSDK();

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(PictureSetFragment.newInstance(picList));
        fragments.add(LongPictureFragment.newInstance(picList));
        fragments.add(PictureMovieFragment.newInstance(videoEditerPath, coverPath));
        // Swiping is disabled, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);
        pagerAdapter = new BaseFragmentAdapter<>(this, fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // The lambda maps each position to a title; for example, position 2 gets the third title.
        // The fragment order above must therefore follow the titles.
        tabMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(titles[position]));
        tabMediator.attach();
        binding.backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        tabMediator.detach();
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        if (editer != null) {
            editer.release();
            VideoEditerSDK.getInstance().clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page on screen receives the result; the other two pages never see it.
        Fragment f = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // Glide image loads pause while the screen is hidden and resume on return.
        Glide.with(this).pauseRequests();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }

    @Override
    protected PicturePublisherBinding inflateBinding(LayoutInflater inflater) {
        return PicturePublisherBinding.inflate(inflater);
    }

    /**
     * Publishes only when the current page is a PublishPageFragment: its data is put into the
     * PublishManager singleton before PublisherActivity starts. On any other page the call does
     * nothing.
     */
    public void publishCurrentPage() {
        Fragment f = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
        if (f instanceof PublishPageFragment) {
            PublishPageFragment pageFragment = (PublishPageFragment) f;
            PublishManager.getInstance().setPublishData(pageFragment.getPublishData());
            PublisherActivity.start(this);
        }
    }
}
