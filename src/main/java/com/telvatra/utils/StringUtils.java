package com.telvatra.utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils 
{
  public static final String EMPTY = "";
  public static final String SEPARATOR_LINE = "|";
  public static final String SEPARATOR_DASH = "-";
  public static final String SEPARATOR_COMMA = ",";
  public static final String SEPARATOR_EQUALS = "=";
  public static final char DOT = '.';
  public static final String UTF_8 = "UTF-8";
  
  /** Builds list of substrings by regexp. */
  public static List<String> getSubstrings(String original, String regExp) 
  {
     // A null original or regExp yields null; no match yields an empty list.
     List<String> result = null;        
     if (original!=null && regExp!=null) 
     {
        Pattern pattern = Pattern.compile(regExp);
        Matcher matcher = pattern.matcher(original);
        boolean matchFound = matcher.find();        
        Vector<String> matches = new Vector<String>();        
        while (matchFound) 
        {
           String match = matcher.group();           
           matches.addElement(match);
           matchFound = matcher.find();            
        }
        // convert vector to list         
        int count = matches.size();
        result = new ArrayList<String>();
        for (int i=0; i < count; i++) 
           result.add(matches.elementAt(i));           
     }
     return result;
  }  
  
  public static String concatBySpace(String ... values) 
  {
    return concatBySymbol(' ', values);
  }
  
  public static String concatBySymbol(char s, Collection<String> values)
  {
    StringBuilder buf = new StringBuilder();
    for(String value : values)
    {
      if (!isEmpty(value)) {
        // The separator follows every non-blank value, including the last, and blank values (null,
        // empty or whitespace-only) are skipped: concatBySpace("a", null, "b") gives "a b ".
        buf.append(value).append(s);
      }
    }
    return buf.toString();
  }
  
  public static String concatBySymbol(char s, String ... values) {
    return concatBySymbol(s, Arrays.asList(values));
  }

  public static String concat(String ... values) 
  {
    // Joins the non-blank values with no separator, skipping blank ones as concatBySymbol does
    StringBuilder buf = new StringBuilder();
    for (String value : values)
    {
      if (!isEmpty(value)) {
        buf.append(value);
      }
    }
    return buf.toString();
  }
  
  public static String padLeft(String str, char ch, int len)
  {
    String retVal = str;
    // null stays null and longer strings are not cut, e.g. padLeft("7", '0', 3) gives "007".
    if (str != null)
      while( retVal.length() < len )
        retVal = ch + retVal;
    return retVal;
  }
  
  public static String padRight(String str, char ch, int len)
  {
    String retVal = str;
    if (str != null)
      while( retVal.length() < len )
        retVal = retVal + ch;
    return retVal;
  }  
    
  /**
   * Форматирует указанное число с десятичной точкой в строковым предствлении 
   * с точностью, кол-во десятичных позиций после запятой/точки которой равно fractionDigits. 
   * @param value исходное значение
   * @param fractionDigits кол-во знаков после десятичной точки, если null - используется 0
   * @return отформатированная строка
   */
  public static String formatDouble(double value, Long fractionDigits)
  {
    DecimalFormat decimalFormat = new DecimalFormat();
    // Grouping is off, so 1234567 prints without separators; the decimal separator follows the
    // default locale and rounding is DecimalFormat's HALF_EVEN, so 2.5 with null digits gives "2".
    decimalFormat.setGroupingUsed(false);
    if (fractionDigits == null)
      fractionDigits = 0L;
    decimalFormat.setMaximumFractionDigits(fractionDigits.intValue());

    return decimalFormat.format(value);
  }
    
  public static boolean isEmpty(String s) {
    // Whitespace-only counts as empty here, unlike isEmptyString.
    return isEmptyString(s) || s.trim().length() == 0;
  }
  
  public static boolean isNotEmpty(String s) {
    return !isEmpty(s);
  }
  
  public static boolean isNullObject(Object object) {
    return null == object;
  }
  
  public static boolean isEmptyTrimedString(String value) {
    return isNullObject(value) || value.trim().length() == 0;
  }
  /**
   * Returns true if the string is null or empty, false otherwise
   * @param s
   * @return
   */
  public static boolean isEmptyString(String s)
  {
    return isNullObject(s) || s.length() == 0;
  }

  public static boolean isEmptyStringTrim(String s) {
    return isEmptyString(s) || s.trim().length() == 0;
  }
    
  public static String toStringTab(Object object) {
    // null gives the text "null"; every line after a newline is indented by one tab.
    return object == null ? "null" : object.toString().replaceAll("\n", "\n\t");
  }
  
  public static String removeHTMLTags(String s) {
    return s.replaceAll("\\<.*?>","");
  }
    
  public static String getNotNullString(String s) {
    if (s == null)
      return "";
    else
      return s;
  }

    /**
     * Converts object to string.
     *
     * @param s some object
     * @return toString() if value is not null, or empty string otherwise
     */
    public static String getNotNullString(Object s) {
        if (s == null) {
            return "";
        } else {
            return s.toString();
        }
    }
    
    private StringUtils()
    {
    }
    
    /*
     * Function which trims strings and returns empty non-null string if null
     */
    public static String trimNotNull(String value) {
        if (value != null) {
            return value.trim();
        } else {
            return "";
        }
    }
    
    public static String trimOrNull(String value) {
        if (value != null) {
            return value.trim();
        } else {
            return value;
        }
    }    
    
    public static String toString(Object value) {
        if( value == null) {
            return null;
        } else {
            return value.toString();
        }
    }
    /**
     * 
     * @param s1 - one substring
     * @param s2 - other substring
     * @return  true if substring is equal.<br> false if substring is not empty and s1 not equal s2
     */    
    public static boolean equals(String s1, String s2) {
        // null, "" and whitespace-only all equal each other; otherwise trimmed values are
        // compared, so " a " equals "a".
        if ((s1!=null && !s1.trim().equals(""))||(s2!=null && !s2.trim().equals(""))) {
            if( s1 == null || s2 == null )
                return false;                
            return s1.trim().equals(s2.trim());
        }
        return true;
    } 
    /**
     * move space characters from right side and replace internal spaces by html space charachers 
     * @param string - source string
     * @return  escaped string, or null if source string is null
     */
    public static String escapeHtmlSpaces(String string) {
        String result = string;
        if (result != null) {
            // Trailing spaces go first, then each pair of whitespace chars becomes a space plus a
            // no-break space, so three spaces between words become space, no-break space, space; a
            // leading whitespace char then becomes a no-break space.
            result = unpadRight(" ", result);            
            result = result.replaceAll("\\s{2}", " \u00a0");
            if( result.startsWith(" ") ) {                 
                result = result.replaceFirst("\\s{1}", "\u00a0");
            }
        }
        return result;
    }
    /**
     * clear repeated toDelete occurrences from left side.
     * @param toDelete
     * @param value
     * @return
     */
    public static String unpadLeft(String toDelete,String value) {
        // toDelete is a regular expression, and "+" repeats only its last char, e.g.
        // unpadLeft("ab", "abbbx") gives "x".
        return value.replaceFirst("^"+toDelete+"+", "");
    }

    public static String unpadRight(String toDelete, String value) {
        if (value!=null && toDelete!=null) {
            if( toDelete.length() > 0 ) {
                // An empty toDelete is skipped because every string ends with "", which would loop
                // forever.
                while(value.endsWith(toDelete)) {
                    value = value.substring(0, value.length()-toDelete.length());
                }
            }
        }
        return value;
    }

    /**
     * clear all toDelete substrings
     * @param toDelete
     * @param value
     * @return 
     */
    public static String deleteAll(String toDelete,String value) {
        // Same regex rule: deleteAll("ab", "xabbby") gives "xy".
        return value.replaceAll(toDelete+"+","");
    }
    
    public static boolean isStringEquals(String s1, String s2) {
        // Both must be non-blank, so two blank strings are not equal here, unlike equals().
        return !isEmpty(s1) && !isEmpty(s2) && s1.trim().equals(s2.trim());
    }

   /**
    * Truncates a String nicely.  The string is truncated at the last space
    * before the length specified, and then three dots are appended (i.e.
    * truncate with ellipse.
    *
    * @param string String to truncate (may be zero-length or null).
    * @param length length the string should be truncated at (must be
    * non-negative).
    *
    * @return the nicely truncated string, or null if string was
    * null originally.
    */
    public static final String truncateNicely(String string, int length) {

        if (string == null) {
            return null;
        }
// If the length is the actual length of the string, or longer, we don't need
// to do anything.
        if (length >= string.length()) {
            return string;
        }
// Take care of bad parameters, i.e. length of <= 3 (and length < string
// length - ensured in the previous comparison).
        if (3 >= length) {
            StringBuffer sb = new StringBuffer(length);
            for (int i = 0; i < length; i++) {
                sb.append('.');
            }
            return sb.toString();
        }
// Construct our nice String object.
        StringBuffer sb = new StringBuffer(length);
        // Keeps at most length - 3 chars, cut at the last whitespace: ("hello big world", 12)
        // gives "hello..."; with no whitespace it cuts hard, so ("abcdefgh", 6) gives "abc...".
        getIndexOfBreak(sb, string, 0, length - 3, true);
        sb.append("...");

        return sb.toString();
    }
        /**
    * Convenience method that returns default value if input string is blank.
    * Uses isEmpty() to determine blankness of input string.
    *
    * @param value String to check
    * @param defaultValue String to return if value string is blank
    * @return defaultValue if value is blank, otherwise returns value
    */
    public static String getDefaultIfNull(String value, String defaultValue) {
        return isEmpty(value) ? defaultValue : value;
    }    

    
   /**
    * Leading whitespace is skipped and not counted against maxCount; the return value is the index
    * just after the break.
    */
   private static final int getIndexOfBreak(StringBuffer sb, String string, int start, int maxCount,
                                     boolean forceBreak) {
        int end      = string.length() - start;
        int max      = Math.min(maxCount, end);
        int base     = 0;

        for (int i = 0; i < max; i++) {
            int  index = start+i;
            char ch    = string.charAt(index);

            if (!Character.isWhitespace(ch)) {
                break;
            }
            base = i+1;
        }
        max = Math.min(max + base, end);

        int breakIndex = -1;
        for (int i = base; i < max; i++) {
            int  index = start+i;
            char ch    = string.charAt(index);

            if (Character.isWhitespace(ch)) {
                breakIndex = index;
            }
        }

        if (-1 != breakIndex) {
            String part = string.substring(start+base, breakIndex);
            sb.append(part);

            return breakIndex+1;
        }
        if (forceBreak) {
            String part = string.substring(start+base, start+max);
            sb.append(part);

            return start+max;
        }

        return getIndexOfBreak(sb, string, start, Integer.MAX_VALUE, true);
    }
   
    /**
     * Replace HTML spaces ("&nbsp;") to simple spaces (" ")
     * @param html
     * @return
     */
    public static String replaceHtmlSpaces(String html) {
        return html.replaceAll("&nbsp;", " ");
    }

    /**
     * Replace simple spaces (" ") to HTML spaces ("&nbsp;")
     * @param string
     * @return
     */
    public static String replaceSpacesToHtml(String string) {
        return string.replaceAll(" ", "&nbsp;");
    }

    /**
     * Return number ending certain form.
     *
     * @param number Number of element
     * @param endings forms for numbers ending in 1, in 2-4, and all others
     * @return Ending matching the number
     */
    public static String getNumEnding(Integer number, String... endings)
    {
        String result;		// Ending number
        // Only the last two digits matter: 11 to 19 take endings[2], else a last digit of 1 takes
        // endings[0] and 2 to 4 take endings[1]; 21 gives endings[0], 112 endings[2], 23
        // endings[1]. Negative numbers keep their sign under %, so they always take endings[2].
        number = number % 100;
        if (number >= 11 && number <= 19)
        {
            result = endings[2];
        } else {
            int shortNumber = number % 10;
            switch (shortNumber)
            {
                case 1:
                    result = endings[0];
                    break;
                case 2:
                case 3:
                case 4:
                    result = endings[1];
                    break;
                default:
                    result = endings[2];
            }
        }
        return result;
    }
    
    /**
     * Empty items (null or "") add only sepWithNullValue; each non-empty item adds sepNotNullValue
     * then sepWithNullValue, except the last non-empty one, which adds only sepWithNullValue:
     * (';', '|', "a", "", "b") gives "a;||b|".
     */
    public static String concatBySymbols(char sepNotNullValue, char sepWithNullValue ,String ... items){
        String result = new String();
        int sizeItems = items.length;
        int countNotEmpty = 0;
        for (int i = 0; i < sizeItems; i++){
            if (items[i] == null || items[i].length() == 0){
                
            }else{
                countNotEmpty++;
            }
        }
        int curCountNotEmpty = 0;
        for (int i = 0; i < sizeItems; i++){
            if (items[i] == null || items[i].length() == 0){
                result += sepWithNullValue;                
            }else{
                if (curCountNotEmpty < countNotEmpty-1){
                    result += items[i] + sepNotNullValue + sepWithNullValue;
                }else{
                    result += items[i] + sepWithNullValue;
                }
                curCountNotEmpty++;
            }
        }
        return  result;
    }

    /**
     * Reverse of concatBySymbols: sepNotNullValue chars are dropped and sepWithNullValue ends an
     * item, so "a;||b|" gives ["a", "", "b"]; text after the last sepWithNullValue is lost and
     * null items come back as "".
     */
    public static String[] parseBySymbols(char sepNotNullValue, char sepWithNullValue, String line){
        List<String> items = new ArrayList();
        String curItem = "";
        for(char item: line.toCharArray()){
            if (item == sepNotNullValue || item == sepWithNullValue){
                if(item == sepWithNullValue){
                    items.add(curItem);
                    curItem = "";
                }
            }else{
                curItem += item;
            }
        }
        String[] itemsLine = new String[items.size()];
        for (int i = 0; i < items.size(); i ++){
            itemsLine[i] = items.get(i);
        }
        return itemsLine;
    }
}
