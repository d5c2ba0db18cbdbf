/*
 * Turns grade codes, subject names, paper-type names and option letters into the string codes and
 * labels the exam screens use. Grades "1"–"3" count as senior high, and most methods treat every
 * other grade as junior high, but some list only "6"–"9".
 */
package com.talrivel.zhongkaopai.helper

object ExamManager {

    //通过年级和科目获取节点码
    fun getGradeSubjectNodeCode(grade: String, subject: String): String {
        // Grades "1", "2" and "3" give prefix "10"; any other value, including empty, gives "11".
        var str =
            when (grade) {
                "1", "2", "3" -> "10" //高中
                else -> "11" //初中
            }

        // An unknown subject appends nothing, so grade "7" with "物理" gives "1113", but with an
        // unknown subject it gives just "11".
        str += when (subject) {
            "数学" -> "10"
            "语文" -> "11"
            "英语" -> "12"
            "物理" -> "13"
            "化学" -> "14"
            "生物" -> "15"
            "政治" -> "16"
            "历史" -> "17"
            "地理" -> "18"
            else -> ""
        }

        return str
    }

    //通过年级获取试卷类型id
    fun getPaperTypeId(grade: String): String {
        // Grades outside both sets get all four type ids, joined by commas.
        return when (grade) {
            "1", "2", "3" -> "2,8" //高中
            "6", "7", "8", "9" -> "9,10" //初中
            else -> "2,8,9,10"
        }
    }

    //获取初中类型还是高中类型
    fun getGradeType(grade: String): String {
        return when (grade) {
            "1", "2", "3" -> "高中"
            else -> "初中"
        }
    }

    //通过试卷类型返回试卷列表id
    fun getExamListId(paperType: String): String {
        // Any unmatched name, including empty, maps to "12".
        return when (paperType) {
            "月考试卷" -> "1"
            "期末试卷" -> "4"
            "期中试卷" -> "5"
            "单元测试" -> "6"
            "同步练习" -> "3"
            "高考复习" -> "7"
            "高考模拟" -> "2"
            "高考真卷" -> "8"
            "中考复习" -> "11"
            "中考模拟" -> "9"
            "中考真卷" -> "10"
            "假期作业" -> "14"
            "周测" -> "13"
            else -> "12"
        }
    }

    //将不同的年级装进集合中
    fun getGradeList(grade: String): ArrayList<String> {
        // The senior list has six half-year terms and the junior list eight; any other grade
        // yields an empty list.
        return when (grade) {
            "1", "2", "3" -> arrayListOf("高一上", "高一下", "高二上", "高二下", "高三上", "高三下")
            "6", "7", "8", "9" -> arrayListOf(
                "六年级上",
                "六年级下",
                "七年级上",
                "七年级下",
                "八年级上",
                "八年级下",
                "九年级上",
                "九年级下"
            )
            else -> arrayListOf()
        }
    }

    //通过选项返回下标
    fun getIndexOfOption(index: String?): Int {
        // Null, lower-case or other letters return -1.
        return when (index) {
            "A" -> 0
            "B" -> 1
            "C" -> 2
            "D" -> 3
            "E" -> 4
            "F" -> 5
            else -> -1
        }
    }

    //通过下标返回选项
    fun getOptionOfIndex(index: Int): String {
        // Any index outside 0–5, including -1 from getIndexOfOption, returns "G", so the two
        // methods round-trip only for A–F.
        return when (index) {
            0 -> "A"
            1 -> "B"
            2 -> "C"
            3 -> "D"
            4 -> "E"
            5 -> "F"
            else -> "G"
        }
    }
}
