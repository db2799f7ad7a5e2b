/*
 * Reads a whole file from the app's assets into one string, using the Context given at
 * construction.
 */
package com.sysarel.yizhisport.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReadJson {
    private Context context;
    public ReadJson(Context context){

        this.context = context;
    }
    public String readFile(String filePath) throws IOException{
        // The path is relative to the assets root, and open throws IOException when no asset
        // exists there.
        InputStream inputStream = context.getAssets().open(filePath);

        InputStreamReader streamReader = new InputStreamReader(inputStream);
        // 获取字符输入流对象的缓冲区对象
        BufferedReader bufferedReader =  new BufferedReader(streamReader);
        //创建输出内容存放的字符串对象
        StringBuilder builder = new StringBuilder();
        String str;  //创建临时读取对象

        //当缓冲流读到最后时会返回null
        while ((str = bufferedReader.readLine()) != null){
            //将读取的内容添加到字符串对象中去
            builder.append(str);
        }
        bufferedReader.close();  //关闭缓冲流
        inputStream.close();  //关闭字节流
        return builder.toString();
    }

}
