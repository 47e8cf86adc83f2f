package com.zlw.qms.common.redis.tools.service;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@SuppressWarnings("unchecked")
@Component
public class GenSerialNoService {
    @Autowired
    public RedisTemplate redisTemplate;

    /**
     * 获取自增数字.
     *
     * @param table         表名(大写后的table + ':' + key作为redis的key)
     * @param key           关键字
     * @param placeHolder   占位宽度
     * @param placeHolderChar 占位字符, 为空时默认取0 (e.g. placeHolder = 3, placeHolderChar = "0", 1 --> 001)
     * @param initValue     初始值
     * @return 编号
     */
    public String genSerialNo(String table, String key, int placeHolder, String placeHolderChar, long initValue){
        String redisKey = "";
        if (StringUtils.isNotBlank(table)) {
            // Example: table "order" and key "SO" give the Redis key "ORDER:SO".
            redisKey = redisKey.concat(table.toUpperCase()).concat(":");
        }
        if (StringUtils.isNotBlank(key)) {
            redisKey = redisKey.concat(key);
        }
        // If both table and key are blank, "" is returned and Redis is never touched.
        if(StringUtils.isBlank(redisKey)){ // key为空时直接返回
            return redisKey;
        }
        StringBuilder noStr;
        // With initValue 1, INCR alone is enough, because Redis creates a missing key as 0, so the
        // first number is 1. With any other value, the first call stores and returns initValue
        // itself, and only later calls increment it.
        if(initValue != 1){
            // SETNX checks and stores initValue in one step, so only one caller gets it.
            boolean keyExist  = !redisTemplate.opsForValue().setIfAbsent(redisKey, Long.toString(initValue));
            if(!keyExist ){
                noStr = new StringBuilder(Long.toString(initValue));
            }
            else{
                // 计数器自增后取当前值
                Long no = redisTemplate.opsForValue().increment(redisKey);
                noStr = new StringBuilder(Long.toString(no));
            }
        }
        else{
            // 计数器自增后取当前值
            Long no = redisTemplate.opsForValue().increment(redisKey);
            noStr = new StringBuilder(Long.toString(no));
        }

        // 根据占位宽度在相应的位置填充占位字符
        if(placeHolder!=0 && placeHolder > noStr.length()){
            if(StringUtils.isBlank(placeHolderChar)){
                placeHolderChar = "0";
            }
            // Example: width 5 and number "12" give 3 insertions, "00012". A multi-character
            // placeholderChar is inserted whole each time.
            int placeHolderCount = placeHolder - noStr.length();
            for(int i = 0; i < placeHolderCount; i++){
                noStr.insert(0, placeHolderChar);
            }
        }

        // The result is prefixed with the key only, not the table, e.g. key "SO", number 00012 ->
        // "SO00012".
        return StringUtils.defaultString(key).concat(noStr.toString());
    }

    /**
     * 获取自增数字.
     * @param table      表名
     * @param key        关键字
     * @return 编号
     */
    public String genSerialNo(String table, String key){
        // Width 0 means the number is not padded.
        return genSerialNo(table, key, 0, null, 1);
    }

    /**
     * 获取自增数字.
     * @param table      表名
     * @param key        关键字
     * @param placeHolder   占位宽度
     * @return 编号
     */
    public String genSerialNo(String table, String key, int placeHolder){
        return genSerialNo(table, key, placeHolder, "0", 1);
    }

    /**
     * 获取自增数字.
     * @param table      表名
     * @param key        关键字
     * @param placeHolder   占位宽度
     * @param initValue     初始值
     * @return 编号
     */
    public String genSerialNo(String table, String key, int placeHolder, long initValue){
        return genSerialNo(table, key, placeHolder, "0", initValue);
    }

    /**
     * 获取自增数字.
     * @param table      表名
     * @param key        关键字
     * @param initValue     初始值
     * @return 编号
     */
    public String genSerialNo(String table, String key, long initValue){
        return genSerialNo(table, key, 0, null, initValue);
    }
}
