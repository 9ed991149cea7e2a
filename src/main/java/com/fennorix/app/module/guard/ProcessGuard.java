package com.fennorix.app.module.guard;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Handler;

import com.fennorix.app.module.AppModule;
import com.fennorix.platform.resource.Assets;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Loads package names from an asset on a background thread. It polls running processes every 5
 * seconds and shows the exit dialog on the first name match.
 */
public class ProcessGuard extends AppModule implements Runnable 
{
    private Handler handler;
    /**
     * volatile so that release(), called from another thread, stops the polling loop at its next
     * check.
     */
    private volatile boolean running;
 
    public ProcessGuard()
    {
        handler = new Handler(new GuardHandlerCallback(this));
    }
  
    /**
     * Collects the text of every PackageName child under each App element; the tag name is matched
     * ignoring case. Any exception stops parsing, and the list keeps what was gathered before it.
     */
    private static List parseProcessNames(InputStream inputStream)
    {
        List list = new ArrayList();
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
 
            NodeList apps = root.getElementsByTagName("App");
 
            for (int i = 0; i < apps.getLength(); i++)
            {
                Element app = (Element)apps.item(i);
                NodeList children = app.getChildNodes();
 
                for (int j = 0; j < children.getLength(); j++)
                {
                    Node child = children.item(j);
                    if ((child.getNodeType() == Node.ELEMENT_NODE) && ("PackageName".equalsIgnoreCase(child.getNodeName()))) {
                        list.add(child.getFirstChild().getNodeValue());
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }
 
    @Override
    public final void release()
    {
        running = false;
    }
 
    @Override
    public final void setActivity(Activity activity)
    {
        super.setActivity(activity);
    }
 
    @Override
    public final void onResult(Object result) {}
 
    @Override
    public final void start()
    {
        running = true;
        // Each call to start spawns a new thread. It ends on release, on the first match, or on an
        // exception.
        new Thread(this).start();
    }
 
    @Override
    public void run()
    {
        try
        {
            InputStream localInputStream = Assets.open("configs/", "anti_cheating.config.xml");
            List list = parseProcessNames(localInputStream);
            localInputStream.close();
 
            // With no configured names the thread ends without polling.
            if (list.size() == 0) {
                return;
            }
            // Every 5 seconds, look for a running process whose name is on the configured list
            while (running)
            {
                ActivityManager manager = (ActivityManager)activity.getSystemService("activity");
                boolean found = false;
                Iterator processes = manager.getRunningAppProcesses().iterator();
 
                while (processes.hasNext())
                {
                    ActivityManager.RunningAppProcessInfo process = (ActivityManager.RunningAppProcessInfo)processes.next();
                    Iterator names = list.iterator();
                    while (names.hasNext()) {
                        // Process names are compared ignoring case.
                        if (process.processName.equalsIgnoreCase((String)names.next()))
                        {
                            found = true;
                            break;
                        }
                    }
                    if (found) {
                        break;
                    }
                }
                if (found) {
                    handler.sendEmptyMessage(0);
                    // Stops after the first match so the dialog message is posted only once.
                    running = false;
                }
                Thread.sleep(5000L);
            }
            return;
        }
        catch (Exception e)
        {
            // Any exception, including an interrupt during sleep, ends the thread.
            e.printStackTrace();
        }
    }
 }
