/*
 * Runs one course's video page. It reads the course id, chapter id, autoplay flag and resume
 * position from the launch intent, adds a CourseInfoFragment and shows a loading state until
 * showContent receives the course detail. showContent picks the lesson to play and posts a
 * PlayVideoEvent on RxBus. playVideo takes such an event, records the previous lesson's progress
 * and asks MediaServer twice for stream URLs; the player is set up once both answers for the
 * newest request are in. While a video plays, a Handler runnable calls the presenter's addPlayTime
 * each minute; player callbacks start it and stop it, and autoplay moves on to the next lesson
 * when one ends.
 */
package com.talrivel.zhongkaopai.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.calvelia.sdk.MediaServer;
import com.orhanobut.logger.Logger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talrivel.zhongkaopai.R;
import com.talrivel.zhongkaopai.base.RootActivity;
import com.talrivel.zhongkaopai.common.Constants;
import com.talrivel.zhongkaopai.common.ImageLoader;
import com.talrivel.zhongkaopai.common.RxBus;
import com.talrivel.zhongkaopai.model.bean.CourseDetailBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelOneBean;
import com.talrivel.zhongkaopai.model.bean.CourseLevelTwoBean;
import com.talrivel.zhongkaopai.model.event.PlayVideoEvent;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailContract;
import com.talrivel.zhongkaopai.presenter.course.CourseDetailPresenter;
import com.talrivel.zhongkaopai.view.fragment.CourseInfoFragment;
import com.talrivel.zhongkaopai.view.widget.video.Const96k;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoAllCallBack;
import com.talrivel.zhongkaopai.view.widget.video.SpeedVideoPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : APP内播放视频
 */

public class CourseDetailActivity extends RootActivity<CourseDetailPresenter> implements CourseDetailContract.View, Const96k {

    /**
     * Filled by ButterKnife from R.id.videoPlayer, so it is null before binding and after unbind.
     */
    @BindView(R.id.videoPlayer)
    SpeedVideoPlayer mVideoPlayer;
    /**
     * The play-time tick runs once per minute.
     */
    public static final int MINUTE = 60 * 1000;
    /**
     * Holds the URL map of the newest request. The MediaServer callbacks compare their own map
     * with it by identity, which makes answers from an older lesson do nothing.
     */
    private Map<Integer, String> mUrlMap = new HashMap<>();
    private OrientationUtils orientationUtils;
    private Handler handler = new Handler();
    /**
     * The lesson being loaded or played. It stays null until showContent or playVideo picks one,
     * and the progress records read its id.
     */
    private CourseLevelTwoBean playBean;
    private int courseId;
    private int chapterId;
    private boolean startNow;
    /**
     * Resume position passed to setSeekOnStart. It is used for the first autoplay setup only and
     * is then reset to 0.
     */
    private long currentPosition;
    private List<CourseLevelOneBean> oneBeanList;
    /**
     * The last lesson event, whose chapter and positions onAutoComplete uses to find the next
     * lesson.
     */
    private PlayVideoEvent event;
    /**
     * Each run reposts itself, so addPlayTime keeps firing once per MINUTE until
     * handler.removeCallbacks(runnable) is called.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mPresenter.addPlayTime();
            handler.postDelayed(runnable, MINUTE);
        }
    };

    /**
     * Chapter 0, no autoplay and position 0 make showContent pick the first lesson of the first
     * chapter without starting it.
     */
    public static void openActivity(Activity mActivity, int id) {
        openActivity(mActivity, id, 0, false, 0);
    }

    //启动方式
    public static void openActivity(Activity mActivity, int id, int chapterId, boolean startNow, long currentPosition) {
        // The four extras are read back in initEventAndData under the same Constants keys.
        Intent intent = new Intent(mActivity, CourseDetailActivity.class);
        intent.putExtra(Constants.COURSE_ID, id);
        intent.putExtra(Constants.CHAPTER_ID, chapterId);
        intent.putExtra(Constants.START_NOW, startNow);
        intent.putExtra(Constants.CURRENT_POSITION, currentPosition);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();
        // A missing extra yields 0 or false, and a chapterId of 0 means the first lesson is used.
        courseId = getIntent().getIntExtra(Constants.COURSE_ID, 0);
        chapterId = getIntent().getIntExtra(Constants.CHAPTER_ID, 0);
        startNow = getIntent().getBooleanExtra(Constants.START_NOW, false);
        currentPosition = getIntent().getLongExtra(Constants.CURRENT_POSITION, 0);
        initVideoPlayer();
        // Adds the info fragment only when none is found, so a recreated activity that already
        // holds one does not get a second copy.
        if (findFragment(CourseInfoFragment.class) == null) {
            loadRootFragment(R.id.fl_container, CourseInfoFragment.newInstance(courseId));
        }
        // The loading state stays until showContent calls stateMain.
        stateLoading();
    }


    private void initVideoPlayer() {
        GSYVideoType.setShowType(4);
        orientationUtils = new OrientationUtils(this, mVideoPlayer);
        // Sensor rotation is off, so the screen turns only through resolveByClick from the
        // fullscreen button and backToProtVideo.
        orientationUtils.setEnable(false);
        mVideoPlayer.setIsTouchWiget(true);
        mVideoPlayer.setHasTypeSWitch(false);
        mVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                mVideoPlayer.startWindowFullscreen(CourseDetailActivity.this, true, true);
            }
        });
        mVideoPlayer.setStandardVideoAllCallBack(new SpeedVideoAllCallBack() {
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // The duration in ms becomes whole seconds for the record; for example, 300500 ms
                // becomes 300.
                mPresenter.addPlayRecord(courseId, playBean.getId(), mVideoPlayer.getDuration() / 1000);
                handler.removeCallbacks(runnable);
                Logger.i("onAutoComplete");
                if (mPresenter.getStartNow()) {
                    if (event != null) {
                        // Moves to the next lesson in the same chapter, or else to lesson 0 of the
                        // next chapter. For example, with child 2 of a 3-lesson chapter, 3 < 3
                        // fails and parent + 1 is tried; after the last lesson of the last
                        // chapter, nothing is posted.
                        if (event.getChildPosition() + 1 < event.getBean().getResCourseCatalogList().size()) {
                            PlayVideoEvent newEvent = new PlayVideoEvent();
                            newEvent.setChildPosition(event.getChildPosition() + 1);
                            newEvent.setParentPosition(event.getParentPosition());
                            newEvent.setBean(event.getBean());
                            newEvent.setStartNow(true);
                            RxBus.getDefault().post(newEvent);
                        } else if (event.getParentPosition() + 1 < oneBeanList.size()) {
                            PlayVideoEvent newEvent = new PlayVideoEvent();
                            newEvent.setChildPosition(0);
                            newEvent.setParentPosition(event.getParentPosition() + 1);
                            newEvent.setBean(oneBeanList.get(event.getParentPosition() + 1));
                            newEvent.setStartNow(true);
                            RxBus.getDefault().post(newEvent);
                        }
                    }
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Removing before posting leaves only one tick pending when the player prepares
                // again.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, MINUTE);
                Logger.i("onPrepared");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                handler.removeCallbacks(runnable);
                Logger.i("onClickStop");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                handler.removeCallbacks(runnable);
                Logger.i("onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                handler.postDelayed(runnable, MINUTE);
                Logger.i("onClickResume");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                handler.postDelayed(runnable, MINUTE);
                Logger.i("onClickResumeFullscreen");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                handler.removeCallbacks(runnable);
                Logger.i("onPlayError");
            }
        });
        mVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In fullscreen the back button returns to the portrait player; only outside
                // fullscreen does it close the page.
                if (!mVideoPlayer.isIfCurrentIsFullscreen()) {
                    CourseDetailActivity.this.finish();
                } else {
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void showContent(CourseDetailBean data) {
        stateMain();
        // A new cover view, center-cropped, is loaded with the course image and set as the
        // player's thumbnail.
        ImageView coverImage = new ImageView(this);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.load(this, data.getResCourseVo().getImagePc(), coverImage);
        mVideoPlayer.setThumbImageView(coverImage);
        event = new PlayVideoEvent();
        oneBeanList = data.getResCourseVo().getPidList();
        // Searches every chapter for the lesson whose id equals chapterId. The inner break ends
        // the lesson loop and the playBean check ends the chapter loop. For example, a match at
        // chapter 1, lesson 3 gives parent 1 and child 3.
        if (chapterId != 0) {
            for (int i = 0; i < oneBeanList.size(); i++) {
                CourseLevelOneBean courseLevelOneBean = oneBeanList.get(i);
                List<CourseLevelTwoBean> catalogList = courseLevelOneBean.getResCourseCatalogList();
                for (int j = 0; j < catalogList.size(); j++) {
                    if (catalogList.get(j).getId() == chapterId) {
                        playBean = catalogList.get(j);
                        event.setBean(courseLevelOneBean);
                        event.setParentPosition(i);
                        event.setChildPosition(j);
                        event.setStartNow(startNow);
                        break;
                    }
                }
                if (playBean != null) {
                    break;
                }
            }
        } else {
            // With no chapter given, lesson 0 of chapter 0 is used. An empty chapter list or an
            // empty first chapter leaves playBean null.
            if (!data.getResCourseVo().getPidList().isEmpty()) {
                CourseLevelOneBean courseLevelOneBean = data.getResCourseVo().getPidList().get(0);
                if (!courseLevelOneBean.getResCourseCatalogList().isEmpty()) {
                    playBean = courseLevelOneBean.getResCourseCatalogList().get(0);
                    event.setBean(courseLevelOneBean);
                    event.setParentPosition(0);
                    event.setChildPosition(0);
                    event.setStartNow(startNow);
                }
            }
        }
        // With a lesson found, the event goes out on RxBus. Otherwise the player is set up with an
        // empty URL and no title.
        if (playBean != null) {
            RxBus.getDefault().post(event);
        } else {
            mVideoPlayer.setUp("", false, "");
        }
    }

    @Override
    public void playVideo(PlayVideoEvent event) {
        // The previous lesson's position is saved in seconds before switching, and a zero position
        // is not recorded.
        int currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();//单位ms
        Logger.i(currentPositionWhenPlaying + "==============");
        if (playBean != null) {
            if (currentPositionWhenPlaying != 0) {
                mPresenter.addPlayRecord(courseId, playBean.getId(), currentPositionWhenPlaying / 1000);
            }
        }
        this.event = event;
        // The lesson is taken by child position from the event's chapter.
        playBean = event.getBean().getResCourseCatalogList().get(event.getChildPosition());
        getUrlFromSdk(event.isStartNow());
    }

    private void getUrlFromSdk(boolean startNow) {
        // Each request gets its own map and counter. pending starts at 2, one for each MediaServer
        // call, and each answer counts down once through setUpWhenReady.
        final Map<Integer, String> urlMap = new HashMap<>();
        final int[] pending = {2};
        // Storing the new map makes this request the newest, so callbacks of an earlier request
        // fail the identity check.
        mUrlMap = urlMap;
        String videoId = playBean.getVideoUrl();
        MediaServer.prepareNetworkStreamAsync(videoId, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(String json) {

            }

            @Override
            public void onPrepared(JSONObject json) {
                // A null answer or an error still counts down, so the player can be set up with
                // whatever keys the other call added.
                if (json == null) {
                    setUpWhenReady(urlMap, pending, startNow);
                    return;
                }
                try {
                    // If a key is missing, the exception is printed and the call still counts down
                    // below.
                    urlMap.put(0, json.getString("video_low_url"));
                    urlMap.put(1, json.getString("video_high_url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setUpWhenReady(urlMap, pending, startNow);
            }

            @Override
            public void onError() {
                setUpWhenReady(urlMap, pending, startNow);
            }
        });
        MediaServer.prepareNetworkStreamAsync(videoId, true, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(String json) {

            }

            @Override
            public void onPrepared(JSONObject json) {
                try {
                    urlMap.put(2, json.getString("video_low_url"));
                    urlMap.put(3, json.getString("video_high_url"));
                    // Keys 2 and 3 come from the call with true and keys 0 and 1 from the call
                    // with false. setUp is called once both callbacks of the latest request have
                    // arrived.
                    setUpWhenReady(urlMap, pending, startNow);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.i(e.getMessage());
                    // The player is cleared only if no newer request has replaced this map.
                    if (urlMap == mUrlMap) {
                        mVideoPlayer.setUp("", false, "");
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private void setUpWhenReady(Map<Integer, String> urlMap, int[] pending, boolean startNow) {
        // The count goes down before the check. With pending at 2, the first answer leaves 1 and
        // returns; the second reaches 0 and goes on, but only if urlMap is still the newest map.
        if (--pending[0] != 0 || urlMap != mUrlMap) {
            return;
        }
        mVideoPlayer.setUp(urlMap, false, playBean.getName());
        if (startNow) {
            // The intent's resume position is used once and then reset to 0, so later lessons
            // start at the beginning.
            if (currentPosition != 0) {
                mVideoPlayer.setSeekOnStart(currentPosition);
                currentPosition = 0;
            }
            mVideoPlayer.startPlayLogic();
        }
    }

    @Override
    public void showDiscuss(boolean data) {

    }

    @Override
    public void showCollectResult(String msg, int code) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //先返回正常状态
        if (keyCode == KeyEvent.KEYCODE_BACK && StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player, stopping the minute tick and saving the position in seconds mirrors
        // what playVideo does before a lesson switch.
        GSYVideoManager.onPause();
        handler.removeCallbacks(runnable);
        int currentPositionWhenPlaying = mVideoPlayer.getCurrentPositionWhenPlaying();//单位ms
        Logger.i(currentPositionWhenPlaying + "==============");
        if (playBean != null) {
            if (currentPositionWhenPlaying != 0) {
                mPresenter.addPlayRecord(courseId, playBean.getId(), currentPositionWhenPlaying / 1000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players and the orientation listener when the page is destroyed.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }
}
