/*
 * Lays out a text buffer held as raw bytes into screen pages and paints them on a Canvas. One of
 * openbook, openbookForResult or showMsgResult fills fileBytes. After that, readPos holds the byte
 * offset where the shown page starts and nextPagePos the offset just past it. nextPage, prePage,
 * turnPage and resetPage move these offsets and refill pageLines: they cut the bytes at newlines,
 * decode with charset and wrap with Paint.breakText up to lineCount rows, which onDraw paints
 * along with a percentage and chapter footer. The size, margin, spacing and font setters recompute
 * lineCount and the text area but leave pageLines as they are, so the page must be read again
 * before a change shows.
 */
package com.gallelor.reader.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.gallelor.reader.MyApp;
import com.gallelor.reader.ui.bean.ChapterInfo;
import com.gallelor.reader.util.DensityUtil;
import com.gallelor.reader.util.FileStorage;
import com.gallelor.reader.util.FileUtils;
import com.gallelor.reader.util.HashUtil;

import text.convert.chinese.ChineseConverter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookPageRenderer {
    // 显示记录
    private int lastDrawPage;
    /**
     * Footer percentage text, one decimal and no sign, set by onDraw or setStrPercent;
     * getStrPercent returns "0" while it is still null.
     */
    private String strPercent;
    private boolean firstPage;// 是否第一页
    private boolean lastPage;// 是否最后一页

    /**
     * Whole book or message as undecoded bytes in charset; fileLength mirrors its length and
     * bounds every scan.
     */
    private byte[] fileBytes = null;
    private int fileLength = 0;
    /**
     * Byte offset of the first character on the page now shown; the footer percentage and
     * getLastReadProcess both report it.
     */
    private int readPos = 0;
    /**
     * Byte offset just past the last character of the page now shown, where nextPage starts
     * reading.
     */
    private int nextPagePos = 0;
    private Paint textPaint;
    private Paint infoPaint;
    private Context context;
    /**
     * Encoding used both to decode lines and to re-encode leftovers when measuring byte offsets;
     * it stays GBK unless openbookForResult detects another for a raw file. The UTF-16LE and
     * UTF-16BE values switch the line scanners to two-byte newlines.
     */
    private String charset = "GBK";
    private int viewWidth, viewHeight;

    private Bitmap bgBitmap = null;
    // 当前页行数列表
    private Vector<String> pageLines = new Vector<String>();
    /**
     * Pixel area inside the margins: visibleWidth is the limit handed to breakText, and
     * visibleHeight divided by row height gives lineCount.
     */
    private float visibleWidth;
    private float visibleHeight;
    private int lineSpace = 0;// 行间距
    private boolean useImgBg = true; // 当前是否使用的为图片背景
    private int fontSize = 0;// 字体大小
    private int fontColor = 0xff000000;
    private int bgColor = 0xfff3f3f3;
    private int marginWidth = 10;// 字体的横向间隔
    private int marginHeight = 30;// 字体的竖向间隔
    /**
     * Rows that fit on a page; every page read stops once this many rows are collected.
     */
    private int lineCount = 0;
    /**
     * Page counter that nextPage and turnPage raise by one and prePage lowers by one, with no
     * bounds; it is not derived from the byte offsets.
     */
    private int curPageIndex = 0;
    private boolean fontStyleFt = false;
    /**
     * Byte length of the last line returned by readLineAt or readLineBefore.
     */
    private int lastLineLength;// 最后的长度
    private String deleteSoundStr = null; // 当页面显示完成后要删除朗读前面部分的字符串
    private boolean isDay = false;// 是否是白天模式
    private String filePath = null;
    private String chapterName = "";
    /**
     * Null until setCustomFont first runs, which makes the constructor's check pass and load the
     * preference.
     */
    private String customFontName = null;

    public BookPageRenderer(int w, int h, Context context, boolean isDay) {
        super();
        this.context = context;
        this.isDay = isDay;
        fontSize = DensityUtil.dip2px(context, 20);
        marginWidth = DensityUtil.dip2px(context, 10);
        marginHeight = DensityUtil.dip2px(context, 30);
        viewWidth = w;
        viewHeight = h;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(fontColor);
        visibleWidth = viewWidth - marginWidth * 2;
        visibleHeight = viewHeight - marginHeight * 2;
        // Counts only fontSize because lineSpace is still zero here; for example, a 1740 px high
        // text area and a 60 px font give 29 rows.
        lineCount = (int) (visibleHeight / fontSize); // 可显示的行数
        lastLineLength = 0;
        if (!"系统字体".equals(customFontName)) {
            setCustomFont();
        }
    }

    public void setDay(boolean isDay) {
        this.isDay = isDay;
    }

    public int getLastDrawPage() {
        return lastDrawPage;
    }

    public void setLastDrawPage(int lastDrawPage) {
        this.lastDrawPage = lastDrawPage;
    }

    public int getFileMaxLength() {
        return fileLength;
    }

    /**
     * Loads the buffer from the directory part (up to and including the last '/') and the file
     * name, leaving charset, filePath and the page offsets as they are.
     */
    public void openbook(String strFilePath) throws IOException {
        byte[] buffer = FileUtils.wafGetSaveDesStr(strFilePath.substring(0, strFilePath.lastIndexOf("/") + 1),
                strFilePath.substring(strFilePath.lastIndexOf("/") + 1));
        fileLength = buffer.length;
        fileBytes = buffer;
    }

    /**
     * Records filePath and loads the buffer in one of two ways. A raw file has its charset
     * detected and its bytes read as stored; otherwise wafGetSaveDesStr supplies bytes that are
     * later decoded with the unchanged charset. A null result is replaced by an error-message
     * buffer from showMsgResult. On success, a non-raw book takes its first line, cut to 25
     * characters, as chapterName. Returns whichever buffer ended up in fileBytes.
     */
    public byte[] openbookForResult(String strFilePath, boolean ftpRead) throws IOException {
        filePath = strFilePath;
        String path = strFilePath.substring(0, strFilePath.lastIndexOf("/") + 1);
        String fileName = strFilePath.substring(strFilePath.lastIndexOf("/") + 1);
        byte[] buffer = null;
        if (ftpRead) {
            File file = new File(strFilePath);
            charset = FileStorage.getInstance().getCharset(file);
            buffer = FileUtils.wafGetSaveBytesFromFile(path, fileName);
        } else {
            buffer = FileUtils.wafGetSaveDesStr(path, fileName);
        }
        if (buffer == null) {
            buffer = showMsgResult("文件打开失败!");
        } else {
            fileLength = buffer.length;
            fileBytes = buffer;
            if (!ftpRead) {
                chapterName = readTitleAt(0);
            }
        }
        return buffer;
    }

    /**
     * Makes a message string the content to page through, GBK-encoded, and takes the text before
     * its first space as chapterName; a message with no space leaves chapterName unchanged. Page
     * offsets are not reset here.
     */
    public byte[] showMsgResult(String show) throws IOException {
        byte[] buffer = show.getBytes("GBK");
        fileLength = buffer.length;
        fileBytes = buffer;
        try {
            if (show.contains(" ")) {
                chapterName = show.substring(0, show.indexOf(" "));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Finds the source line that ends at nEndPos by scanning backward for the previous newline,
     * and returns its bytes including its own terminator. The start position is excluded from the
     * test so the line's own trailing newline is not taken for the previous one. For single-byte
     * text "ab\ncd\n" and nEndPos 6, the scan passes index 5, stops at the newline at 2 and
     * returns bytes 3 to 5, "cd\n". Reaching index 0 returns everything from the buffer start.
     */
    protected byte[] readLineBefore(int nEndPos) {
        int i;
        int pos = 0;
        int nCount = 0;
        // The two-byte branches step back one byte at a time and test each pair; a match moves
        // past the two-byte newline.
        if (charset.equals("UTF-16LE")) {
            pos = nEndPos - 2;
            while (pos > 0) {
                byte b0 = fileBytes[pos];
                byte b1 = fileBytes[pos + 1];
                if (b0 == 0x0a && b1 == 0x00 && pos != nEndPos - 2) {
                    pos += 2;
                    break;
                }
                pos--;
            }
        } else if (charset.equals("UTF-16BE")) {
            pos = nEndPos - 2;
            while (pos > 0) {
                byte b0 = fileBytes[pos];
                byte b1 = fileBytes[pos + 1];
                if (b0 == 0x00 && b1 == 0x0a && pos != nEndPos - 2) {
                    pos += 2;
                    break;
                }
                pos--;
            }
        } else {
            pos = nEndPos - 1;
            while (pos > 0) {
                if (fileBytes[pos] == 0x0a && pos != nEndPos - 1) {
                    pos += 1;
                    break;
                }
                pos--;
                // Caps a single-byte backward scan at about 9000 bytes, so a very long unbroken
                // line is returned in pieces.
                if (nCount > 9000) {
                    break;
                }
                nCount = nCount + 1;
            }
        }
        if (pos < 0)
            pos = 0;
        int nReadLength = nEndPos - pos;
        byte[] buf = new byte[nReadLength];
        for (i = 0; i < nReadLength; ++i) {
            buf[i] = fileBytes[pos + i];
        }
        if (buf != null) {
            lastLineLength = buf.length;
        }
        return buf;
    }

    /**
     * Returns the bytes from nStartPos up to and including the next newline, or up to the buffer
     * end if none follows; for "ab\ncd" from 0 it returns "ab\n", three bytes. The two-byte
     * branches read in pairs from nStartPos, so they rely on nStartPos sitting on a character
     * boundary.
     */
    protected byte[] readLineAt(int nStartPos) {
        int i;
        int pos = 0;
        int nCount = 0;
        if (charset.equals("UTF-16LE")) {
            pos = nStartPos;
            while (pos < fileLength - 1) {
                byte b0 = fileBytes[pos++];
                byte b1 = fileBytes[pos++];
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            pos = nStartPos;
            while (pos < fileLength - 1) {
                byte b0 = fileBytes[pos++];
                byte b1 = fileBytes[pos++];
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
            }
        } else {
            pos = nStartPos;
            while (pos < fileLength) {
                if (fileBytes[pos++] == 0x0a) {
                    break;
                }
                // As in readLineBefore, a single-byte scan stops after about 9000 bytes without a
                // newline.
                if (nCount > 9000) {
                    break;
                }
                nCount = nCount + 1;
            }
        }
        int nReadLength = pos - nStartPos;
        byte[] buf = new byte[nReadLength];

        for (i = 0; i < nReadLength; ++i) {
            buf[i] = fileBytes[nStartPos + i];
        }
        if (buf != null) {
            lastLineLength = buf.length;
        }
        return buf;
    }

    /**
     * Fills one page starting at nextPagePos. Each source line is decoded, stripped of its
     * terminator and wrapped by breakText into rows no wider than visibleWidth, until lineCount
     * rows exist. nextPagePos advances past whole lines; when the page fills mid-line, the unshown
     * rest plus its terminator is re-encoded and its byte length taken back off. Example in GBK:
     * 100 two-byte characters plus \r\n make 202 bytes; if 60 characters fit, the 40 left plus
     * \r\n are 82 bytes, so nextPagePos ends 120 bytes after the line start.
     */
    protected Vector<String> readPageLines() {
        byte[] lineBuf = null;
        String strLine = "";
        Vector<String> lines = new Vector<String>();
        while (lines.size() < lineCount && nextPagePos < fileLength) {
            lineBuf = readLineAt(nextPagePos);
            nextPagePos += lineBuf.length;
            try {
                strLine = new String(lineBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String lineend = "";
            // \r\n is tested before \n so the carriage return is not left in the row; the
            // terminator is remembered so the leftover's byte count includes it.
            if (strLine.indexOf("\r\n") != -1) {
                lineend = "\r\n";
                strLine = strLine.replaceAll("\r\n", "");
            } else if (strLine.indexOf("\n") != -1) {
                lineend = "\n";
                strLine = strLine.replaceAll("\n", "");
            }

            // A blank source line still takes one row, keeping paragraph gaps on screen.
            if (strLine.length() == 0) {
                lines.add(strLine);
            }

            while (strLine.length() > 0) {
                // breakText returns how many characters from the start fit in visibleWidth with
                // the current font.
                int nSize = textPaint.breakText(strLine, true, visibleWidth, null);
                lines.add(leadingText(nSize, strLine));
                strLine = trailingText(nSize, strLine);
                if (lines.size() >= lineCount) {
                    break;
                }
            }
            if (strLine.length() != 0) {
                try {
                    nextPagePos -= (strLine + lineend).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * Same layout as readPageLines, but it first sets readPos and nextPagePos to nStartPos,
     * clamped to fileLength, so a start at or past the end yields an empty page.
     */
    protected Vector<String> readPageLinesFrom(int nStartPos) {
        readPos = nStartPos;
        nextPagePos = nStartPos;
        if (nextPagePos >= fileLength) {
            readPos = nextPagePos = fileLength;
        }
        byte[] lineBuf = null;
        String strLine = "";
        Vector<String> lines = new Vector<String>();
        while (lines.size() < lineCount && nextPagePos < fileLength) {
            lineBuf = readLineAt(nextPagePos);
            nextPagePos += lineBuf.length;
            try {
                strLine = new String(lineBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String lineend = "";
            if (strLine.indexOf("\r\n") != -1) {
                lineend = "\r\n";
                strLine = strLine.replaceAll("\r\n", "");
            } else if (strLine.indexOf("\n") != -1) {
                lineend = "\n";
                strLine = strLine.replaceAll("\n", "");
            }

            if (strLine.length() == 0) {
                lines.add(strLine);
            }

            while (strLine.length() > 0) {
                int nSize = textPaint.breakText(strLine, true, visibleWidth, null);
                lines.add(leadingText(nSize, strLine));
                strLine = trailingText(nSize, strLine);
                if (lines.size() >= lineCount) {
                    break;
                }
            }
            if (strLine.length() != 0) {
                try {
                    nextPagePos -= (strLine + lineend).getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return lines;
    }

    /**
     * Lays out the page at nStartPos the same way but only into a string, leaving readPos,
     * nextPagePos and pageLines untouched. Rows are joined without separators and blank lines add
     * nothing. If the page ends mid-line, the rest of that line up to its first punctuation mark
     * is appended too and kept in deleteSoundStr. An empty result becomes a single space.
     */
    protected String readPageText(int nStartPos) {
        deleteSoundStr = null;
        StringBuilder sb = new StringBuilder();
        if (nStartPos >= fileLength) {
            nStartPos = fileLength;
        }
        byte[] lineBuf = null;
        String strLine = "";
        // Used only to count rows against lineCount.
        Vector<String> lines = new Vector<String>();
        while (lines.size() < lineCount && nStartPos < fileLength) {
            lineBuf = readLineAt(nStartPos);
            nStartPos += lineBuf.length;
            try {
                strLine = new String(lineBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String lineend = "";
            if (strLine.indexOf("\r\n") != -1) {
                lineend = "\r\n";
                strLine = strLine.replaceAll("\r\n", "");
            } else if (strLine.indexOf("\n") != -1) {
                lineend = "\n";
                strLine = strLine.replaceAll("\n", "");
            }

            if (strLine.length() == 0) {
                lines.add(strLine);
            }

            while (strLine.length() > 0) {
                int nSize = textPaint.breakText(strLine, true, visibleWidth, null);
                lines.add(leadingText(nSize, strLine));
                // A row whose text ends in a space is followed by '。' in the joined string.
                if (strLine.substring(0, nSize).endsWith(" ")) {
                    sb.append(leadingText(nSize, strLine) + "。");
                } else {
                    sb.append(leadingText(nSize, strLine));
                }
                strLine = trailingText(nSize, strLine);
                if (lines.size() >= lineCount) {
                    break;
                }
            }
            if (strLine.length() != 0) {
                try {
                    nStartPos -= (strLine + lineend).getBytes(charset).length;
                    deleteSoundStr = cutAtPunctuation(strLine);
                    sb.append(deleteSoundStr);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if (sb.toString().length() == 0) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Decodes the single line at nStartPos and keeps at most 25 characters; the line terminator is
     * not stripped, so a short title keeps its newline.
     */
    protected String readTitleAt(int nStartPos) {
        byte[] lineBuf = readLineAt(nStartPos);
        String strLine = "";
        try {
            strLine = new String(lineBuf, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (strLine != null && strLine.length() > 25) {
            strLine = strLine.substring(0, 25);
        }
        return strLine;
    }

    /**
     * Moves readPos back one page. Source lines ending at readPos are read backward with
     * readLineBefore, wrapped into rows and prepended until at least lineCount rows exist or the
     * file start is reached. Extra rows are then dropped from the top, each advancing readPos by
     * its encoded length. nextPagePos is set to readPos so the caller's readPageLines lays the
     * page out forward again. Example: with lineCount 10 and paragraphs wrapping to 3, 5 and 4
     * rows going back, 12 rows gather and the top 2 are dropped.
     */
    protected void rewindToPrevPage() {
        if (readPos < 0)
            readPos = 0;
        Vector<String> pageLines = new Vector<String>();
        byte[] lineBuf = null;
        String strLine = "";
        while (pageLines.size() < lineCount && readPos > 0) {
            Vector<String> paraLines = new Vector<String>();
            lineBuf = readLineBefore(readPos);
            readPos -= lineBuf.length;
            try {
                strLine = new String(lineBuf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            strLine = strLine.replaceAll("\r\n", ""); // 回车
            strLine = strLine.replaceAll("\n", ""); // 换行

            if (strLine.length() == 0) {
                paraLines.add(strLine);
            }

            while (strLine.length() > 0) {
                int nSize = textPaint.breakText(strLine, true, visibleWidth, null);
                paraLines.add(leadingText(nSize, strLine));
                strLine = trailingText(nSize, strLine);
            }
            pageLines.addAll(0, paraLines);
        }
        while (pageLines.size() > lineCount) {
            try {
                readPos += pageLines.get(0).getBytes(charset).length;
                pageLines.remove(0);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        nextPagePos = readPos;
    }

    /**
     * Reloads the traditional-script preference and lays out the page again from readPos, so
     * earlier font, size or margin changes show from the same starting byte.
     */
    public void resetPage() {
        fontStyleFt = MyApp.getBPreference("isFontStyleFt");// 获取是否繁体的信息
        pageLines.clear();
        nextPagePos = readPos;
        pageLines = readPageLines();
    }

    /**
     * At the start only firstPage is set and the page stays; otherwise rewindToPrevPage finds the
     * new readPos and the page is read forward from it.
     */
    public void prePage() throws IOException {
        if (readPos <= 0) {
            readPos = 0;
            firstPage = true;
        } else {
            firstPage = false;
            pageLines.clear();
            curPageIndex--;
            rewindToPrevPage();
            pageLines = readPageLines();
        }
    }

    /**
     * At the end only lastPage is set; otherwise the next page begins where this one stopped.
     */
    public void nextPage() throws IOException {
        if (nextPagePos >= fileLength) {
            lastPage = true;
        } else {
            lastPage = false;
            pageLines.clear();
            readPos = nextPagePos;
            curPageIndex++;
            pageLines = readPageLines();
        }
    }

    /**
     * 直接跳转到指定字节的位置去获取当前页内容
     * 
     * @param pos
     * @throws IOException
     */
    public void turnPage(int pos) throws IOException {
        // lastPage only records whether pos is at or past the end; the page is still reloaded from
        // pos, which gives an empty page in that case. curPageIndex grows by one whatever the
        // direction of the jump.
        if (pos >= fileLength) {
            lastPage = true;
        } else {
            lastPage = false;
        }
        pageLines.clear();
        nextPagePos = pos;
        readPos = nextPagePos;
        curPageIndex++;
        pageLines = readPageLinesFrom(pos);
    }

    /**
     * Paints the background, the page rows and the footer. Background and rows are drawn only when
     * there is at least one row, after a lazy read if pageLines is empty.
     */
    public void onDraw(Canvas canvas) {
        ChineseConverter converter = null;
        try {
            converter = ChineseConverter.getInstance();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // An empty page list is filled from nextPagePos before painting.
        if (pageLines.size() == 0)
            pageLines = readPageLines();
        if (pageLines.size() > 0) {
            // A background bitmap is stretched over the whole view only when image backgrounds are
            // on and a bitmap is set; otherwise bgColor fills it.
            if (useImgBg) {
                if (bgBitmap == null) {
                    canvas.drawColor(bgColor);// 设置背景颜色
                } else {
                    RectF rect = new RectF(0, 0, viewWidth, viewHeight);
                    canvas.drawBitmap(bgBitmap, null, rect, null);
                }
            } else {
                canvas.drawColor(bgColor);
            }

            // y is each row's baseline, and the first sits one row height below the top margin;
            // margin 90, font 60 and spacing 20 put baselines at 170, 250, 330.
            int y = marginHeight;
            for (String strLine : pageLines) {
                y += fontSize + lineSpace;
                // Conversion to traditional characters happens at draw time only, so byte offsets
                // and wrapping are still computed on the stored text.
                if (fontStyleFt) {// 如果是繁体
                    strLine = converter.s2t(strLine);
                }
                canvas.drawText(strLine, marginWidth, y, textPaint);
            }
        }

        // 绘制底部信息
        infoPaint = new Paint();
        infoPaint.setAntiAlias(true);
        infoPaint.setTextSize(DensityUtil.dip2px(context, 14));
        // The footer grey depends on isDay, and this paint is rebuilt on every draw.
        if (!isDay) {
            infoPaint.setColor(0xff8b8b8b);
        } else {
            infoPaint.setColor(0xff5e5e5e);
        }
        // Progress is the page start's share of the buffer; readPos 5000 of 20000 bytes gives
        // 0.25, shown as "25.0".
        float percent = (float) (readPos * 1.0 / fileLength);
        DecimalFormat df = new DecimalFormat("#0.0");
        strPercent = df.format(percent * 100);
        // 绘制百分比
        int percentWidth = (int) infoPaint.measureText("999.9%") + 1;
        // The percentage starts at a fixed offset measured from the widest text "999.9%", so its
        // left edge does not move as the value changes; both footer texts sit 5 dp above the
        // bottom.
        canvas.drawText(strPercent + "%", viewWidth - percentWidth, viewHeight - DensityUtil.dip2px(context, 5), infoPaint);
        // 绘制当前章节名
        canvas.drawText(getChapterNum() + "  " + getChapterName(), DensityUtil.dip2px(context, 10), viewHeight - DensityUtil.dip2px(context, 5), infoPaint);
    }

    public String getStrPercent() {
        return strPercent == null ? "0" : strPercent;
    }

    public void setStrPercent(String strPercent) {
        this.strPercent = strPercent;
    }

    /**
     * 获取章节数
     * 
     * @return
     */
    public String getChapterNum() {
        // For a filePath containing ".txt", returns the file name after the last '/', cut to 16
        // characters; for any other or null path, returns an empty string.
        String chapterNum = "";
        if (filePath != null && filePath.contains(".txt")) {
            chapterNum = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
            if (chapterNum.length() > 16) {
                chapterNum = chapterNum.substring(0, 16);
            }
        }
        return chapterNum;
    }

    /**
     * 获取章节名
     * 
     * @return
     */
    public String getChapterName() {
        // Complement of getChapterNum: empty for ".txt" paths, otherwise chapterName cut to 25
        // characters. The cut is stored back into chapterName, so later calls see the shortened
        // name.
        String chapterName1 = "";
        if (filePath != null && filePath.contains(".txt")) {

        } else {
            if (chapterName.length() > 25) {
                chapterName = chapterName.substring(0, 25);
            }
            chapterName1 = chapterName;
        }
        return chapterName1;
    }

    public String getChapterNameForNovelPager() {
        // Same split as getChapterName, but it returns chapterName uncut and leaves the field
        // unchanged.
        String chapterName1 = "";
        if (filePath != null && filePath.contains(".txt")) {

        } else {
            String subString = chapterName.replace(" ", "");
            subString = subString.substring(subString.indexOf("章") + 1, subString.length());
            chapterName1 = chapterName;
        }
        return chapterName1;
    }

    public int getCurPageIndex() {
        return curPageIndex;
    }

    public int getLastReadProcess() {
        // Byte offset of the current page start, not a page number.
        return readPos;
    }

    public void setCurPageIndex(int curPageIndex) {
        this.curPageIndex = curPageIndex;
    }

    public boolean isfirstPage() {
        return firstPage;
    }

    public boolean islastPage() {
        return lastPage;
    }

    public void setIsCurUseImgBg(boolean isCurUseImgBg) {
        this.useImgBg = isCurUseImgBg;
    }

    public void setBgBitmap(Bitmap BG) {
        bgBitmap = BG;
    }

    public void setBgColor(int color) {
        bgColor = color;
    }

    public void setPageMargin(int margin) {
        // The margin is given in steps of 10 dp per side, so 2 means 20 dp; marginHeight is
        // untouched and lineCount is recomputed with the current line spacing.
        marginWidth = DensityUtil.dip2px(context, margin * 10);
        visibleWidth = viewWidth - marginWidth * 2;
        visibleHeight = viewHeight - marginHeight * 2;
        lineCount = (int) (visibleHeight / (fontSize + lineSpace));
    }

    public void setLineSpace(int space) {
        // Spacing is space times 10 pixels with no density conversion; with a 1740 px text area
        // and a 60 px font, space 2 gives 1740 / 80 = 21 rows.
        lineSpace = space * 10;// 行间距
        lineCount = (int) (visibleHeight / (fontSize + lineSpace));
        Log.i("set page:", "marginWidth:" + marginWidth + " mVisibleWidth:" + visibleWidth + " mVisibleHeight:" + visibleHeight
                + " mLineCount:" + lineCount + " m_fontSize:" + fontSize + " mLineSpace:" + lineSpace);
    }

    public void setFontSize(int size) {
        // Resets both margins to their 10 dp and 30 dp defaults, so a margin set by setPageMargin
        // is lost, and builds a new textPaint that keeps fontColor.
        fontSize = DensityUtil.dip2px(context, size);
        marginWidth = DensityUtil.dip2px(context, 10);
        marginHeight = DensityUtil.dip2px(context, 30);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(fontColor);
        // After the first setCustomFont call, customFontName holds the stored choice; if that was
        // the system font, this skips re-reading the preference and the new paint keeps the
        // default typeface.
        if (!"系统字体".equals(customFontName)) {
            setCustomFont();
        }

        visibleWidth = viewWidth - marginWidth * 2;
        visibleHeight = viewHeight - marginHeight * 2;
        lineCount = (int) (visibleHeight / (fontSize + lineSpace));
    }

    /**
     * 重设宽度高度
     * 
     * @param w
     * @param h
     */
    public void setWidthHeight(int w, int h) {
        // Also resets the margins to their defaults before recomputing the text area and
        // lineCount.
        marginWidth = DensityUtil.dip2px(context, 10);
        marginHeight = DensityUtil.dip2px(context, 30);
        viewWidth = w;
        viewHeight = h;
        visibleWidth = viewWidth - marginWidth * 2;
        visibleHeight = viewHeight - marginHeight * 2;
        lineCount = (int) (visibleHeight / (fontSize + lineSpace));
    }

    public void setFontColor(int color) {
        // Changes the colour on the existing paint, keeping its typeface.
        fontColor = color;
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(fontSize);
        textPaint.setColor(fontColor);
    }

    /**
     * Reads a chapter list cached as JSON in the app cache directory, under a file name derived
     * from filePath by HashUtil; returns null when no book path is set or no cache file exists.
     */
    public List<ChapterInfo> getChapterFromLocalFile() {
        List<ChapterInfo> chapters = null;
        if (filePath != null) {
            String chapterFileName = HashUtil.wafGetUniqueStr(filePath);
            String path = FileUtils.wafGetAppCachePath(context);
            if (FileUtils.wafIsFileExist(path + chapterFileName)) {
                String str = FileUtils.wafGetSaveStrFromFile(path, chapterFileName);
                chapters = parseChapterJson(str, null);

            }
        }
        return chapters;
    }

    /**
     * 解析返回的目录列表JSON数据
     * 
     * @param json
     * @return
     */
    private List<ChapterInfo> parseChapterJson(String json, List<ChapterInfo> chapters) {
        try {
            if (json != null) {
                JSONArray jsonArray = new JSONArray(json);
                if (json.length() > 0) {
                    if (chapters == null) {
                        chapters = new ArrayList<ChapterInfo>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ChapterInfo chapterInfo = new ChapterInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        chapterInfo.setChapterPos(Long.valueOf(jsonObject.getString("chapterPos")));
                        chapterInfo.setChapterDate(jsonObject.getString("chapterdate"));
                        chapterInfo.setChapterIntro(jsonObject.getString("chapterintro"));
                        chapterInfo.setLocalNovel(Boolean.valueOf(jsonObject.getString("isLocalNovel")));
                        chapterInfo.setChapterName(jsonObject.getString("chapterName"));
                        chapterInfo.setChapterId(Integer.valueOf(jsonObject.getString("chapterid")));
                        chapterInfo.setIsVip(Integer.valueOf(jsonObject.getString("isvip")));
                        chapterInfo.setIsLock(Integer.valueOf(jsonObject.getString("islock")));
                        chapters.add(chapterInfo);
                    }
                    return chapters;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return chapters;

    }

    public Vector<String> getPageInfos() {
        return pageLines;
    }

    public String getCurrPageContent(int position) {
        return readPageText(position);
    }

    /**
     * Returns the first nSize characters, or the whole string if nSize is out of range; together
     * with trailingText, it splits a line at the wrap point.
     */
    private String leadingText(int nSize, String strLine) {
        String strLine2 = "";
        try {
            strLine2 = strLine.substring(0, nSize);
        } catch (Exception e) {
            e.printStackTrace();
            strLine2 = strLine.substring(0, strLine.length());
        }
        return strLine2;
    }

    /**
     * Returns what follows the first nSize characters, or an empty string if nSize is out of
     * range.
     */
    private String trailingText(int nSize, String strLine) {
        String strLine2 = "";
        try {
            strLine2 = strLine.substring(nSize);
        } catch (Exception e) {
            e.printStackTrace();
            strLine2 = strLine.substring(strLine.length());
        }
        return strLine2;
    }

    /**
     * Cuts before the first occurrence of the first mark found in a fixed order (',', '.', '，',
     * '。', '……', '!', '！', '?', '？', then space), not before the earliest mark in the text: for
     * "a。b,c" it returns "a。b". Text with none of them comes back whole.
     */
    private String cutAtPunctuation(String strLine) {
        if (strLine.contains(",")) {
            strLine = strLine.substring(0, strLine.indexOf(","));
        } else if (strLine.contains(".")) {
            strLine = strLine.substring(0, strLine.indexOf("."));
        } else if (strLine.contains("，")) {
            strLine = strLine.substring(0, strLine.indexOf("，"));
        } else if (strLine.contains("。")) {
            strLine = strLine.substring(0, strLine.indexOf("。"));
        } else if (strLine.contains("……")) {
            strLine = strLine.substring(0, strLine.indexOf("……"));
        } else if (strLine.contains("!")) {
            strLine = strLine.substring(0, strLine.indexOf("!"));
        } else if (strLine.contains("！")) {
            strLine = strLine.substring(0, strLine.indexOf("！"));
        } else if (strLine.contains("?")) {
            strLine = strLine.substring(0, strLine.indexOf("?"));
        } else if (strLine.contains("？")) {
            strLine = strLine.substring(0, strLine.indexOf("？"));
        } else if (strLine.contains(" ")) {
            strLine = strLine.substring(0, strLine.indexOf(" "));
        }
        return strLine;
    }

    /**
     * Never returns null: a null value is replaced by, and stored as, an empty string.
     */
    public String getDeleteSoundStr() {
        if (deleteSoundStr == null)
            deleteSoundStr = "";
        return deleteSoundStr;
    }

    /**
     * 设置自定义字体样式
     */
    public void setCustomFont() {
        // Reads the chosen typeface from the customfontStyle preference. The system-font value,
        // which is also the default, selects Typeface.DEFAULT, and any other value is loaded as a
        // font file path. A load failure falls back to Typeface.DEFAULT.
        customFontName = MyApp.getStringPreference("customfontStyle", "系统字体");
        try {
            if ("系统字体".equals(customFontName)) {
                textPaint.setTypeface(Typeface.DEFAULT);
            } else {
                Typeface tf = Typeface.createFromFile(customFontName);
                textPaint.setTypeface(tf);
            }
        } catch (Exception e) {
            textPaint.setTypeface(Typeface.DEFAULT);
            e.printStackTrace();
        }
    }
}
