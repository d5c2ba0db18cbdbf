package com.talrivel.zhongkaopai.ui.activity.course

import android.os.Message
import android.util.Log
import android.widget.Toast
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.talrivel.librarys.ext.show
import com.talrivel.zhongkaopai.videoutils.PlayerLocalHandler

/**
 * Cast callbacks update the activity's pause and mirror flags and screen state. Toasts go through
 * playerHandler, so none appear while it is null.
 */
class LelinkPlayerListener(private val activity: VideoPlayerLocalActivity) : ILelinkPlayerListener {
    /**
     * Kept across onError calls, so a code with no match leaves the earlier message in place.
     */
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

    /**
     * what selects the group and extra selects the case. 210002 under 210000 sets no text.
     */
    override fun onError(what: Int, extra: Int) {
        Log.d(VideoPlayerLocalActivity.TAG, "onError what:$what extra:$extra")
        if (what == 210000) {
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
                if (extra == 211027) {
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
        val playerHandler: PlayerLocalHandler? = activity.playerHandler
        // post runs the block on the handler's thread. The null check there reads text when the
        // block runs, not when it is posted.
        playerHandler?.post {
            if (text != null) {
                show(text!!)
            }
        }

    }

    override fun onInfo(i: Int, i1: Int) {

    }

    override fun onVolumeChanged(v: Float) {

    }

    override fun onPositionUpdate(l: Long, l1: Long) {
        if (activity.playerHandler != null) {
            // Long to Int keeps the low 32 bits, so values past Int.MAX_VALUE wrap to negative.
            val position: Int = l.toInt()
            val duration: Int = l1.toInt()
            val message = Message()
            // The handler gets the position in arg1 and the duration in arg2 under code 103.
            message.what = 103
            message.arg1 = position
            message.arg2 = duration
            if (activity.playerHandler != null) {
                activity.playerHandler!!.sendMessage(message)
            }
        }
    }

    override fun onSeekComplete(i: Int) {

    }

}
