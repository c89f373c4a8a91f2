/*
 * Maps certificate error codes to Chinese descriptions, with each constant's name being the code
 * itself. A code string such as "C0100704" resolves to its text through getDec. PNXCertException
 * uses getDec to build its message and fill its description.
 */
package cn.com.talvevo.mctk.cert.constant;

public enum CertExceptionCodeDec {
    C0100001("证书读取错误！"),
    C0100002("读取证书失败！"),

    C0100101("证书密码为空 "),
    C0100102("证书的授权码为空"),
    C0100103("申请证书失败！"),
    C0100104("产生申请数据失败！"),
    C0100105("无法获得制证数据！"),
    C0100106("生成pfx证书失败！"),
    C0100107("生成国密P10申请数据错误！"),
    C0100108("生成P10申请数据错误！"),
    C0100109("生成摘要值失败！"),
    C0100110("解析P12证书失败，可能是密码错误！"),
    C0100111("导入证书失败！"),
    C0100113("证书公钥不对应！"),
    C0100114("证书类型不匹配！"),
    C0100118("获取申请证书授权码失败"),
    C0100119("获取证书序列号失败！"),

    C0100120("导入Pfx文件错误,可能因密码错误！"),
    C0100121("导入文件类型错误！"),
    C0100122("sm2文件缺失！"),
    C0100123("读取sm2文件失败！"),
    C0100124("参数不完整！"),
    C0100125("请输入设备类型！"),
    C0100126("请输入唯一码！"),
    C0100127("发起证书申请失败！"),
    C0100128("请输入设备ID！"),
    C0100129("生成报文内容失败！"),
    C0100130("证书状态更新错误"),
    C0100133("响应报文为空"),
    C0100134("报文格式异常"),
    C0100135("获取签名数据异常"),
    C0100136("获取证书密钥长度错误"),
    C0100137("生成密码错误"),
    C0100138("获取机构信息错误"),
    C0100139("获取申请信息错误"),
    C0100140("获取解锁信息错误"),
    C0100141("提交申请成功"),
    C0100142("证书延期申请审核中"),
    C0100143("延期申请被拒绝！"),
    C0100144("请添加用户信息！"),

    C0100202("证书密码错误！"),
    C0100301("删除证书失败！"),
    C0100401("生成证书数据发生错误！"),
    C0100402("修改密码失败，可能是原密码错误！"),
    C0100701("pin码错误！"),
    C0100702(" pin码长度不得小于4个字符！"),
    C0100703("解析公钥证书错误"),
    C0100704("证书不存在"),
    C0100705("验证证书有效性错误"),
    C0100706("根证为空"),
    C0100707("不支持双证书模板");


    /**
     * Public and not final, so any caller can replace a constant's text, and every later lookup
     * sees the change.
     */
    public String DEC;

    CertExceptionCodeDec(String dec) {
        this.DEC = dec;
    }

    /**
     * Matches the exact constant name through Enum.valueOf. A code not declared here throws
     * IllegalArgumentException, and null throws NullPointerException, instead of returning null.
     */
    public static String getDec(String _errorCode) {
        return valueOf(_errorCode).DEC;
    }
}
