/*
 * Converts between non-negative longs and base-61 text using digits 0-9, a-z and A-Y, which leaves
 * Z free to mark segment ends. The two private helpers map single digits in each direction, and
 * create chains _10to61 over a #-separated decimal list.
 */
package proj.unions.general;

public class StringDrivespac {
    /**
     * 十进制转换61进制 转换规则 0-9->0-9 10-35->a-z 36-60->A-Y
     * @param this10Long 十进制数值
     * @return 61进制字符串
     */
    public static String _10to61(long this10Long){
        // Zero is special-cased because the loop would emit nothing; a negative input skips the
        // loop and returns an empty string.
        if(this10Long == 0)
            return "0";
        StringBuilder return61String = new StringBuilder();
        long l =  this10Long ;
        // Digits are prepended lowest first: 100 gives 39 ('D'), then 1, so "1D".
        while( (l ) > 0 ) {
            //用61进制的each position的 value 补充 StringBuilder
            return61String.insert(0,_10to61_(l % 61));
            //进入下一位
            l /= 61;
        }
        return return61String.toString();
    }

    private static char _10to61_(long _61position){
        // Offsets 48, 87 and 29 move each range onto '0', 'a' and 'A'.
        if(_61position >= 0 && _61position <= 9)
            _61position=_61position+48;
        else if(_61position >= 10 && _61position <= 35)
            _61position =_61position+87;
        else if(_61position >= 36 && _61position <= 60)
            _61position =_61position+29;
        return (char)_61position;
    }

    public static long _61to10(String this61String){
        char[] this61Chars = this61String.toCharArray();
        long return10Long =  0;
        //从高位到低位逐位累加
        for(char _61position : this61Chars) {
            // Skipping the multiply while the sum is 0 changes nothing; "1D" accumulates 1, then
            // 1*61+39 = 100.
            if(return10Long > 0)
                return10Long *= 61;
            return10Long += _61to10_(_61position);
        }
        return return10Long;
    }

    private static int _61to10_(char _61position){
        if(_61position >= '0' && _61position <= '9')
            return _61position-'0';
        if(_61position >= 'a' && _61position <= 'z')
            return _61position-'a'+10;
        if(_61position >= 'A' && _61position <= 'Y')
            return _61position-'A'+36;
        // Any other character, including Z, counts as digit 0.
        return 0;
    }

    /**
     * 由10进制标识获取61的地址描述字符串 由字符Z进行 断连
     * @param this10DriverspaceStr 10进制标识字符串 由#进行断连
     * @return 将标识字符串进行转换输出为 61进制字符串描述 每段后附加字符Z
     */
    public static String create(String this10DriverspaceStr){
        //10进制标识,以#分隔,例如 51#37#53
        String[] this10DriverspaceStr_s = this10DriverspaceStr.split("#");
        //61进制类似地址描述字符集合
        StringBuilder driverspace61LikeStr = new StringBuilder();
        //附加字符Z作为 61进制地址字符集的离接符
        for(String this10Long : this10DriverspaceStr_s) {
            // parseLong throws NumberFormatException on a non-numeric segment; "51#37#53" becomes
            // "PZBZRZ".
            driverspace61LikeStr.append(_10to61(Long.parseLong(this10Long)));
            driverspace61LikeStr.append("Z");
        }
        return driverspace61LikeStr.toString();
    }

}
