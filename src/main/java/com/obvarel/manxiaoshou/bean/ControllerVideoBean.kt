/*
 * Holds one video entry's display data and a nested author record, all mutable with zero, false or
 * empty defaults; the nullable text fields content, nickName and sign read back as an empty string
 * when null.
 */
package com.obvarel.manxiaoshou.bean

class ControllerVideoBean {
    var videoRes = 0
    var coverPath: String = ""
    var content: String? = null
        get() = if (field == null) {
            ""
        } else field

    var playerCount = 0
    var videoId = 0
    var distance = 0f
    var likeCount = 0
    var commentCount = 0
    var shareCount = 0
    var crossCount = 0
    var isFocused = false
    var isLiked = false
    var userBean: UserBean? = null

    var type = 0

    class UserBean {
        var uid = 0
        var nickName: String? = null
            get() = if (field == null) {
                ""
            } else field

        var sign: String? = null
            get() = if (field == null) {
                ""
            } else field

        var head: String = ""
        var fansCount = 0
        var subCount = 0
        var likeCount = 0
        var workCount = 0
        var isFocused = false
        var dynamicCount = 0
        var focusCount = 0
    }

    companion object {
        /**
         * Value of type that marks an entry as a draft.
         */
        const val DRAFT_TYPE = 1
    }
}
