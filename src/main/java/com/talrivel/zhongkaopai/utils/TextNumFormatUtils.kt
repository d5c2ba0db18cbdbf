/*
 * Formats counts for display and colors matches inside text. formatBigNum checks the string with
 * isNumeric and scales it by ten thousand or a hundred million with BigDecimal. It keeps at most
 * one decimal digit and appends the unit and 人. spannableString compiles the keyword as a regular
 * expression and colors each match with the given color.
 */
package com.talrivel.zhongkaopai.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.math.BigDecimal
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

object TextNumFormatUtils {
   
        fun formatBigNum(num: String?): String {
            var result: String = "0"
            if (num.isNullOrEmpty()) return result
  
          try {
            val buffer = StringBuilder()
           // Every character must be a digit, so signs, decimal points and spaces all yield 0.
           if (!isNumeric(num)) {
              // 不是整数，则返回0
                return "0"
            }
            val decimal1000 = BigDecimal("1000")
            val decimal10000 = BigDecimal("10000")
            val decimal100000000 = BigDecimal("100000000")
            val decimal2 = BigDecimal(num)
            var numFormat= ""
            var numDw = ""
            
            // Below 10000 the digits are kept as they are, so 9999 becomes 9999人. From 10000 up to
            // below 100000000 the value is divided by 10000, with unit 万. Larger values are
            // divided by 100000000, with unit 亿.
            if (decimal2.compareTo(decimal10000) == -1) {
              buffer.append(decimal2.toString())
            }else if(decimal2.compareTo(decimal10000)==0 &&
            decimal2.compareTo(decimal10000)==1 ||
            decimal2.compareTo(decimal100000000)==-1) {
            //万
            numFormat=decimal2.divide(decimal10000).toString()
            numDw = "万"
            }else if ((decimal2.compareTo(decimal100000000)==0) ||
            (decimal2.compareTo(decimal100000000)==1)) {
               // 亿
               numFormat=decimal2.divide(decimal100000000).toString()
               numDw = "亿"
            }
             if(numFormat!=""){
               if(numFormat.indexOf(".")==-1){
                 buffer.append(numFormat)
                 buffer.append(numDw)
              }else{
            // Keeps one digit after the point unless that digit is 0, in which case the fraction
            // is dropped. For example, 12345 gives 1.2345, shown as 1.2万人, and 100500 gives 10.05,
            // shown as 10万人.
            val mIndex:Int=numFormat.indexOf(".")+1
            var pointStr=numFormat.substring(mIndex,mIndex+1)
            if(pointStr!="0"){
            val newStart=0
            val newEnd=mIndex+1
            pointStr=numFormat.substring(newStart,newEnd)
            buffer.append(pointStr)
            buffer.append(numDw)
            }else{
             val newStart=0
             val newEnd=mIndex-1
             pointStr=numFormat.substring(newStart,newEnd)
             buffer.append(pointStr)
             buffer.append(numDw)
             }
           }
         }
         if(buffer.isEmpty()) return "0"
         return    buffer.append("人").toString()
          } catch (e: Exception) {
            e.printStackTrace()
            // Any exception returns the input string unchanged instead of 0.
            return num
         }

       }
         fun isNumeric(str: String): Boolean {
          /*判断字符串是否只含数字**/
           var i = str.length
           // Scans from the last character to the first and returns false at the first character
           // that is not a digit.
           for (i in i -1 downTo 0) {
              if (!Character.isDigit(str[i])) {
                 return false
             }
          }
           return true
       }


      fun spannableString(color:String,keyword:String?,text:String?):SpannableString {
       val spName = SpannableString(text ?: "")
         if (!keyword.isNullOrEmpty() && !text.isNullOrEmpty()){
        // The keyword is a regex, so characters like . or * act as pattern syntax. An invalid
        // pattern returns the text with no color.
        val pName = try { Pattern.compile(keyword) } catch (ex: PatternSyntaxException) { return spName }
         val mName = pName.matcher(spName)
          while (mName.find()) {
          val s = mName.start()
          val e = mName.end()
         spName.setSpan(ForegroundColorSpan(Color.parseColor(color)),
             s, e,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
         }
        }
        return spName
     }
  
  
 }
