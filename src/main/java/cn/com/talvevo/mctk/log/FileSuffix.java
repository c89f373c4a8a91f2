package cn.com.talvevo.mctk.log;

/**
 * 将所有的日志记录到一个文件中 OR 每种级别的日志在一个文件中 两者选其一
 *
 */
public enum FileSuffix
{
    /**
     * 所有日志记录到同一个文件中
     */
    WHOLE, 
    /**
     * 每种级别日志记录到一个文件中
     */
    LEVEL,
}
