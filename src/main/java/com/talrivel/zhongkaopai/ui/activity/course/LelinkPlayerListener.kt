/*
 * Receives playback callbacks from the Lelink casting SDK and mirrors them onto a video player
 * activity, with one class for VideoPlayerActivity and one for VideoPlayerLocalActivity that share
 * the same logic. Start, loading, pause and completion set a numeric screen state on the
 * activity's player view, and start and pause also set the isPause flag; stop clears isPlayMirror.
 * Toasts, error text and progress updates are posted through the activity's playerHandler, so they
 * run on that handler's thread and are dropped when the handler is null. Errors map a pair of
 * codes to a message kept in the text field.
 */
package com.talrivel.zhongkaopai.ui.activity.course

import android.os.Message
import android.util.Log
import android.widget.Toast
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.videoutils.PlayerLocalHandler

/**
 * The activity's fields are read on each callback, so a null player view or handler only skips
 * that one step.
 */
class LelinkPlayerListener internal constructor(val activity: VideoPlayerActivity) : ILelinkPlayerListener {

    /**
     * Last message chosen by onError; it keeps its value across calls and is read later by the
     * posted Runnable.
     */
    var text: String? = null


    /**
     * Start and loading both set screen state 3; only start also clears isPause.
     */
    override fun onStart() {
        activity.isPause = false

        activity.mAliyunVodPlayerView?.setScreenState(3)

    }

    override fun onLoading() {
        activity.mAliyunVodPlayerView?.setScreenState(3)
    }

    /**
     * Sets isPause before moving to screen state 4, the counterpart of onStart.
     */
    override fun onPause() {
        activity.isPause = true

        activity.mAliyunVodPlayerView?.setScreenState(4)

    }

    /**
     * Completion changes the screen state to 6 but leaves isPause as it was.
     */
    override fun onCompletion() {
        activity.mAliyunVodPlayerView?.setScreenState(6)
        activity.playerHandler?.post { Toast.makeText(activity.applicationContext, "播放完成", Toast.LENGTH_SHORT).show() }

    }

    /**
     * Stop only clears isPlayMirror and posts a toast; the screen state is not changed.
     */
    override fun onStop() {
        activity.isPlayMirror = false
        activity.playerHandler?.post { Toast.makeText(activity.applicationContext, "播放停止", Toast.LENGTH_SHORT).show() }
    }

    /**
     * The what code picks a group and extra picks the message within it; for example what 210000
     * with extra 210001 sets text, while extra 210002 assigns nothing.
     */
    override fun onError(what: Int, extra: Int) {
        Log.d(VideoPlayerActivity.TAG, "onError what:" + what + " extra:" + extra)
        // Only this group has an else branch, so any unlisted extra here selects the generic
        // fallback message.
        if (what == 210000) {
            if (extra == 210001) {
                text = "文件不存在"
            } else if (extra == 210004) {
                text = "IM TV不在线"
            } else if (extra == 210002) {

            } else if (extra == 210003) {
                text = "IM不支持的媒体类型"
            } else {
                text = "未知"
            }
        } else if (what == 211000) {
            if (extra == 211001) {
                text = "不支持镜像"
            } else if (extra == 211002) {
                text = "镜像权限拒绝"
            } else if (extra == 211004) {
                text = "设备不支持镜像"
            } else if (extra == 211026) {
                // Extra 211026 appears under several what groups, each time with the same prompt.
                text = "请输入投屏码"
            }
        } else if (what == 211010) {
            if (extra == 211012) {
                text = "获取镜像信息出错"
            } else if (extra == 211011) {
                text = "获取镜像端口出错"
            } else if (extra == 211026) {
                text = "请输入投屏码"
            } else if (extra == 211027) {
                text = "投屏码模式不支持抢占"
            }
        } else if (what == 210010) {
                // Extra 210012 is reused by groups 210010, 210030, 210020 and 210040, so the what
                // code alone decides which message applies.
                if (extra == 210012) {
                    text = "播放无响应"
                } else if (extra == 211026) {
                    text = "请输入投屏码"
                } else if (extra == 22100) {
                    text = "老乐联不支持数据透传,请升级接收端的版本！"
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占"
                }
            } else if (what == 210030) {
                if (extra == 210012) {
                    text = "退出 播放无响应"
                }
            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应"
                }
            } else if (what == 210040) {
                if (extra == 210012) {
                    text = "恢复无响应"
                }
        } else if (what == 211005) {
            if (extra == 211031) {
                text = "接收端断开"
            } else if (extra == 211030) {
                text = "镜像被抢占"
            }
        } else if (what == 211020) {
            if (extra == 211036) {
                text = "镜像网络断开"
            }
        }
        // The Runnable reads text when it runs, not when it is posted, and a null text shows
        // nothing.
        activity.playerHandler?.post(Runnable { text?.show() })
    }


    /**
     * onInfo, onVolumeChanged and onSeekComplete are empty, so those events have no effect here.
     */
    override fun onInfo(i: Int, i1: Int) {
    }

    /**
     * Sent to the activity as message 103, with duration in arg1 and position in arg2, both cast
     * to Int.
     */
    override fun onPositionUpdate(duration: Long, position: Long) {
        // Without a handler the progress update is dropped rather than queued.
        if (activity.playerHandler != null) {
            val message = Message()
            message.what = VideoPlayerActivity.MSG_UPDATE_PROGRESS
            message.arg1 = duration.toInt()
            message.arg2 = position.toInt()
            activity.playerHandler?.sendMessage(message)
        }

    }

    override fun onVolumeChanged(v: Float) {
    }

    override fun onSeekComplete(position: Int) {
    }

}

/**
 * Same behavior as LelinkPlayerListener for VideoPlayerLocalActivity, written with when blocks for
 * the first two code groups.
 */
class LelinkPlayerLocalListener(private val activity: VideoPlayerLocalActivity) : ILelinkPlayerListener {
    var text: String? = null

    override fun onLoading() {
        val aliyunVodPlayerView = activity.mAliyunVodPlayerView
        aliyunVodPlayerView?.setScreenState(3)

    }

    override fun onStart() {
        activity.isPause = false
        activity.mAliyunVodPlayerView?.setScreenState(3)

    }

    override fun onPause() {
        activity.isPause = true
        activity.mAliyunVodPlayerView?.setScreenState(4)
    }

    override fun onCompletion() {
        activity.mAliyunVodPlayerView?.setScreenState(6)
        activity.playerHandler?.post { Toast.makeText(activity.applicationContext, "播放完成", Toast.LENGTH_SHORT).show() }

    }

    override fun onStop() {
        activity.isPlayMirror = false
        activity.playerHandler?.post { Toast.makeText(activity.applicationContext, "播放停止", Toast.LENGTH_SHORT).show() }

    }

    override fun onError(what: Int, extra: Int) {
        Log.d(VideoPlayerLocalActivity.TAG, "onError what:$what extra:$extra")
        if (what == 210000) {
            // The else gives the fallback for any unlisted extra in group 210000; the next group's
            // when has none, so text keeps its previous value there.
            when (extra) {
                210001 -> text = "文件不存在"
                210004 -> text = "IM TV不在线"
                210002 -> {
                }
                210003 -> text = "IM不支持的媒体类型"
                else -> text = "未知"
            }
        } else if (what == 211000) {
            when (extra) {
                211001 -> text = "不支持镜像"
                211002 -> text = "镜像权限拒绝"
                211004 -> text = "设备不支持镜像"
                211026 -> text = "请输入投屏码"
            }
        } else if (what == 211010) {
            if (extra == 211012) {
                text = "获取镜像信息出错"
            } else if (extra == 211011) {
                text = "获取镜像端口出错"
            } else if (extra == 211026) {
                text = "请输入投屏码"
            } else if (extra == 211027) {
                text = "投屏码模式不支持抢占"
            }
        } else if (what == 210010) {
                if (extra == 210012) {
                    text = "播放无响应"
                } else if (extra == 211026) {
                    text = "请输入投屏码"
                } else if (extra == 22100) {
                    text = "老乐联不支持数据透传,请升级接收端的版本！"
                } else if (extra == 211027) {
                    text = "投屏码模式不支持抢占"
                }
            } else if (what == 210030) {

                if (extra == 210012) {
                    text = "退出 播放无响应"
                }

            } else if (what == 210020) {
                if (extra == 210012) {
                    text = "暂停无响应"
                }

            } else if (what == 210040) {
                if (extra == 210012) {
                    text = "恢复无响应"
                }
        } else if (what == 211005) {
            if (extra == 211031) {
                text = "接收端断开"
            } else if (extra == 211030) {
                text = "镜像被抢占"
            }
        } else if (what == 211020) {
            if (extra == 211036) {
                text = "镜像网络断开"
            }

        }
        // The handler is read once into a local before posting, but text is still read from the
        // field when the block runs.
        val playerHandler: PlayerLocalHandler? = activity.playerHandler
        playerHandler?.post {
            // The null check plus !! is needed because text is a mutable property, which Kotlin
            // does not smart-cast.
            if (text != null) {
                show(text!!)
            }
        }

    }

    override fun onInfo(i: Int, i1: Int) {

    }

    override fun onVolumeChanged(v: Float) {

    }

    override fun onPositionUpdate(duration: Long, position: Long) {
        if (activity.playerHandler != null) {
            val message = Message()
            // The handler gets the duration in arg1 and the position in arg2 under code 103.
            // Long to Int keeps the low 32 bits, so values past Int.MAX_VALUE wrap to negative.
            message.what = VideoPlayerLocalActivity.MSG_UPDATE_PROGRESS
            message.arg1 = duration.toInt()
            message.arg2 = position.toInt()
            if (activity.playerHandler != null) {
                activity.playerHandler!!.sendMessage(message)
            }
        }
    }

    /**
     * Empty, as in the other listener, so seek completion reported by the receiver is ignored.
     */
    override fun onSeekComplete(i: Int) {

    }

}
