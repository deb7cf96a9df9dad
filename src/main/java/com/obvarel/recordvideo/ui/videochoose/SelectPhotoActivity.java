/*
 * Hosts a three-tab media chooser (all, video, picture) whose fragments share selection state
 * through the MediaSelectManager singleton and a bottom layout that lists the selected items. init
 * sets up the video editor SDK, attaches to the manager, builds the pager and tabs, requests each
 * media type, and keeps selection in sync both ways. When the manager changes an item, the item is
 * added to or removed from the layout. When the user deletes an item in the layout, it is
 * unselected in the manager. Next step submits the selection, and a PublishManager callback closes
 * this screen. onRelease detaches the tabs and releases the editor.
 */
package com.obvarel.recordvideo.ui.videochoose;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obvarel.commonlib.base.BaseFragmentAdapter;
import com.obvarel.commonlib.base.BaseViewBindingActivity;
import com.obvarel.recordvideo.bean.SelectPhoto;
import com.tencent.qcloud.ugckit.UGCKitManager;
import com.tencent.qcloud.ugckit.basic.ITitleBarLayout;
import com.tencent.qcloud.ugckit.module.effect.VideoEditerSDK;
import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tencent.ugc.TXVideoEditer;

import app.modules.common.util.PermissionUtils;
import app.modules.record.manager.MediaSelectManager;
import app.modules.record.logic.publish.PublishManager;
import app.modules.record.databinding.SelectPhotoBinding;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseViewBindingActivity<SelectPhotoBinding> {

    private BaseFragmentAdapter<BaseMediaFragment> pagerAdapter;
    private TabLayoutMediator tabMediator;

    public static void start(Context context){
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SelectPhotoActivity.class));
    }

    @Override
    protected SelectPhotoBinding inflateBinding(LayoutInflater inflater) {
        return SelectPhotoBinding.inflate(inflater);
    }

    @Override
    protected void init() {
        super.init();
        VideoEditerSDK.getInstance().initSDK();
        MediaSelectManager.getInstance().attach(this);
        // Order matches fragmentList, because the mediator reads titles[position] for each page.
        final String[] titles = new String[]{"全部","视频","图片"};
        List<BaseMediaFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AllMediaFragment());
        fragmentList.add(new VideoMediaFragment());
        fragmentList.add(new PictureMediaFragment());
        for (int i = 0; i < fragmentList.size(); i++) {
            binding.tabLayout.addTab(binding.tabLayout.newTab());
        }
        pagerAdapter = new BaseFragmentAdapter<>(this,fragmentList);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps every page alive. Swiping is disabled, so the tabs are the only way
        // to switch pages.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setUserInputEnabled(false);
        tabMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, (tab, position) -> tab.setText(titles[position]));
        tabMediator.attach();
        binding.titleBar.setTitle("所有图片", ITitleBarLayout.POSITION.MIDDLE);
        binding.titleBar.setVisible(false, ITitleBarLayout.POSITION.RIGHT);
        binding.titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
            }
        });
        // All three lists are requested up front; onMediaLoaded below is empty, so the load
        // results are not handled in this class.
        MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_ALL);
        MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_VIDEO);
        MediaSelectManager.getInstance().loadMedia(SelectPhoto.SELECT_PICTURE);
        MediaSelectManager.getInstance().addSelectListener(this, new MediaSelectManager.Listener() {
            @Override
            public void onItemSelectChanged(TCVideoFileInfo fileInfo) {
                // Mirrors the manager's selection state into the bottom layout, adding or removing
                // the item to match isSelected.
                if (fileInfo.isSelected()){
                    binding.selectedLayout.addItem(fileInfo);
                } else {
                    binding.selectedLayout.deleteItem(fileInfo);
                }
            }

            @Override
            public void onMediaLoaded(ArrayList<TCVideoFileInfo> selectedList, int selectType) {
            }
        });
        // Deleting an item in the bottom layout clears its flag and tells the manager, so both
        // sides agree on the selection.
        binding.selectedLayout.setOnDeleteSelectedItemListener(tcVideoFileInfo -> {
            tcVideoFileInfo.setSelected(false);
            MediaSelectManager.getInstance().unselect(tcVideoFileInfo);
        });
        // Sends the layout's selected state to every fragment, not only the one on screen.
        binding.selectedLayout.setOnSelectedListener(selected -> {
            for (BaseMediaFragment fragment : fragmentList) {
                fragment.onSelectedChanged(selected);
            }
        });
        binding.selectedLayout.setOnNextStepListener(() -> submitSelection());
        // Tells the layout whether the publish flow is in cross mode.
        binding.selectedLayout.setIsCross(PublishManager.getInstance().isCross());
        // The registered callback finishes this screen; the callback is tied to this activity.
        PublishManager.getInstance().addCallback(this, this::finish);
        PermissionUtils.request(this);
    }

    private void submitSelection() {
        UGCKitManager.getInstance().log("video_submit_album_click",null);
        // Submits every selected item together with whether any of them is a video.
        MediaSelectManager.getInstance().submit(binding.selectedLayout.getAllSelectItems(), binding.selectedLayout.hasVideo());
    }


    @Override
    protected void onRelease() {
        detachTabMediator();
        TXVideoEditer editer = VideoEditerSDK.getInstance().getEditer();
        // Releases and clears the shared editor only if one exists; this pairs with initSDK in
        // init.
        if (editer != null) {
            editer.release();
            VideoEditerSDK.getInstance().clear();
        }
    }

    private void detachTabMediator() {
        if (tabMediator != null) {
            tabMediator.detach();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment of the page now shown gets the activity result, and nothing is
        // forwarded when the adapter has no fragment there.
        Fragment f = pagerAdapter.getFragment(binding.viewPager.getCurrentItem());
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to every fragment, unlike activity results.
        List<Fragment> fragments = pagerAdapter.getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean isFragmentCurrent(BaseMediaFragment fragment) {
        // True when the fragment's position in the adapter equals the page now shown.
        return pagerAdapter.getPosition(fragment) == binding.viewPager.getCurrentItem();
    }
}
