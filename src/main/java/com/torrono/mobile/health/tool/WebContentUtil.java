/*
 * Wraps an HTML fragment in a full page and loads it into a WebView. The page links a stylesheet
 * from the app assets, wraps the fragment in an fr-view div, pads the body by a given pixel
 * amount, and adds a script that lets only one video or audio element play at a time.
 * loadHtmlContent enables JavaScript so that script can run.
 */
package com.torrono.mobile.health.tool;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class WebContentUtil {

    private static String buildHtmlPage(String htmlContent, String title, int ps) {
        // title and htmlContent are inserted into the markup as given, with no escaping. The style
        // rule hides the last paragraph carrying a data-f-id attribute inside the fr-view div.
        return "<!DOCTYPE html>\n" + "<html>\n" + "<head>\n" +
            "    <meta charset=\"UTF-8\" />\n" + "    <meta content=\"IE=edge\" http-equiv=\"X-UA-Compatible\" />\n" +
            "    <meta content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0,viewport-fit=cover\" name=\"viewport\" />\n" +
            "    <title>" + title + "</title>\n" +
            "    <link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/froala/css/froala_style.min.css\" />\n" +
            "    <style type=\"text/css\">\n" + "        body {\n" + "            margin: 0;\n" +
            "            padding: " + ps + "px;\n" + "        }\n" + "        p {\n" + "            margin: 0;\n" +
            "            padding: 0;\n" + "        }\n" +
            "        .fr-view p[data-f-id]:last-child {\n" + "            display: none;\n" + "        }\n" +
            "    </style>\n" +
            "</head>\n" + "<body>\n" + "<div class=\"fr-view\">\n" + htmlContent + "</div>\n" +
            "<script type=\"text/javascript\">\n" +
            "    let videoobjs = document.getElementsByTagName('video')\n" +
            "    let audioobjs = document.getElementsByTagName('audio');\n" +
            "    \n" + "    function pauseFun(i,type){\n" +
            "        for(let j=0;j<videoobjs.length;j++){\n" +
            "          if(type==='video'){ // 如果当前播放为视频, 则关闭自身以外的所有视频加所有音频\n" +
            "            if(i!=j){\n" + "              videoobjs[j].pause();\n" + "            }\n" +
            "          }else{\n" + "            videoobjs[j].pause();\n" + "          }\n" + "        }\n" +
            "        for(let k=0;k<audioobjs.length;k++){\n" +
            "          if(type==='audio'){ // 如果当前播放为音频, 则关闭自身以外的所有音频加所有视频\n" +
            "            if(i!=k){\n" + "              audioobjs[k].pause();\n" + "            }\n" +
            "          }else{\n" + "            audioobjs[k].pause();\n" + "          }        \n" +
            "        }\n" + "    }\n" + "    if(videoobjs.length >0 || audioobjs.length){\n" +
            "      for(let i=0;i<videoobjs.length;i++){\n" +
            "        videoobjs[i].addEventListener('play',function(){\n" +
            "          pauseFun(i,'video')\n" + "        })\n" + "      }\n" +
            "      for(let i=0;i<audioobjs.length;i++){\n" +
            "        audioobjs[i].addEventListener('play',function(){\n" +
            "          pauseFun(i,'audio')\n" + "        })\n" + "      }\n" + "    }\n" +
            "</script>" +
            "</body></html>";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void loadHtmlContent(WebView webView, String title, String htmlContent) {
        if (webView == null) {
            return;
        }
        // JavaScript must be on for the embedded script that pauses other media when one starts
        // playing.
        webView.getSettings().setJavaScriptEnabled(true);
        // The body padding is fixed at 16 pixels for every page loaded this way.
        String html = WebContentUtil.buildHtmlPage(htmlContent, title, 16);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }
}
