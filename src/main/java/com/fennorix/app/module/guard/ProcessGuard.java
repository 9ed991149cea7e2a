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

public class ProcessGuard extends AppModule implements Runnable 
{
    private Handler handler;
    private volatile boolean running;
 
    public ProcessGuard()
    {
        handler = new Handler(new GuardHandlerCallback(this));
    }
  
    private static List parseProcessNames(InputStream inputStream)
    {
        List list = new ArrayList();
        try
        {
            Element localElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
 
            NodeList localNodeList1 = localElement.getElementsByTagName("App");
 
            for (int i = 0; i < localNodeList1.getLength(); i++)
            {
                Element localElement1 = (Element)localNodeList1.item(i);
                NodeList localNodeList2 = localElement1.getChildNodes();
 
                for (int j = 0; j < localNodeList2.getLength(); j++)
                {
                    Node localNode = localNodeList2.item(j);
                    if ((localNode.getNodeType() == 1) && ("PackageName".equalsIgnoreCase(localNode.getNodeName()))) {
                        list.add(localNode.getFirstChild().getNodeValue());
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
    public final void start2()
    {
        running = true;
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
 
            if (list.size() == 0) {
                return;
            }
            // Every 5 seconds, look for a running process whose name is on the configured list
            while (running)
            {
                ActivityManager manager = (ActivityManager)activity.getSystemService("activity");
                boolean bool = false;
                Iterator iterator1 = manager.getRunningAppProcesses().iterator();
 
                while (iterator1.hasNext())
                {
                    ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)iterator1.next();
                    Iterator iterator2 = list.iterator();
                    while (iterator2.hasNext()) {
                        if (localRunningAppProcessInfo.processName.equalsIgnoreCase((String)iterator2.next()))
                        {
                            bool = true;
                            break;
                        }
                    }
                    if (bool) {
                        break;
                    }
                }
                if (bool) {
                    handler.sendEmptyMessage(0);
                    running = false;
                }
                Thread.sleep(5000L);
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
 }
