package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.core.CharArrayMixer;
import com.ixletor.vstb.exposed.download.v3.core.DownloadSuspendReason;
import com.ixletor.vstb.exposed.download.v3.policy.DownloadPolicyValidator;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang3.Validate;

/**
 * A class to evaluate a collection of tasks for a _new state and execute that state
 * if allowable.
 */
public class TaskEvaluator 
{
	private static char xorKey;
	private static long longKey = -4595496950413008864L;
	private static int intKey;

	/**
	 * Decodes an obfuscated string constant.
	 */
	private static String decryptString(String i_String_2, char i_xorKey, String i_String_4, String i_String_5, int i_nShiftFactor)
	{
		int step = sequenceBase + 53;
		sequenceIndex = step % 128;
		if(step % 2 != 0)
		{
			int length = ((Object[]) null).length;
		}
		char[] charsA = i_String_5 != null ? i_String_5.toCharArray() : null;
		char[] charsB = i_String_4 != null ? i_String_4.toCharArray() : null;
		char[] listC = null;
		if(i_String_2 != null)
		{
			listC = i_String_2.toCharArray();
			int listStep = sequenceBase + 7;
			sequenceIndex = listStep % 128;
		}
		char[] workingA = charsA.clone();
		char[] workingB = listC.clone();
		workingA[0] = (char) (workingA[0] ^ i_xorKey);
		workingB[2] = (char) (workingB[2] + i_nShiftFactor);
		int charsToDecrypt = charsB.length;
		char[] decryptedChars = new char[charsToDecrypt];
		for(int a = 0;a < charsToDecrypt;++a)
		{
			CharArrayMixer.mix(workingA, workingB, a);
			decryptedChars[a] = (char) (charsB[a] ^ (workingA[(a + 3)%4] ^ (int) longKey ^ intKey ^ (int) xorKey));
		}
		int endStep = sequenceBase + 67;
		sequenceIndex = endStep % 128;
		return new String(decryptedChars);
	}

	
	private final int maxConcurrentTasks;
	private final Collection<DownloadTask> tasks;
	private final DownloadPolicyValidator policyValidator;
	private static int sequenceBase = 1;
	private static int sequenceIndex;
	
	
	/**
	 * Constructor
	 * @param tasks - The taks
	 * @param policyValidator - The Download Policy to be used
	 * @param i_nMaxConcurrent - The max concurrent tasks
	 */
	public TaskEvaluator(Collection<DownloadTask> tasks, DownloadPolicyValidator policyValidator, int i_nMaxConcurrent)
	{
		Validate.notNull(tasks, decryptString("", '\uabaa', "", "", 998564152).intern());
		Validate.notNull(policyValidator, decryptString("", '\uc52c', "", "", 818845516).intern());
		
		this.tasks = new ArrayList<DownloadTask>(tasks);
		this.policyValidator = policyValidator;
		this.maxConcurrentTasks = i_nMaxConcurrent;
		
	}	
	

	/**
	 * Processes the task lists and re-evaluates the download policy, aim to start, stop, and/or
	 * update tasks.
	 * @param reason - The reason to check down policy
	 */
	public void evaluateTasks(ValidationReason reason)
	{
		int step = sequenceBase + 85;
		sequenceIndex = step % 128;
		
		long now = System.nanoTime();

		int updated = 0;
		for(Iterator<DownloadTask> i = tasks.iterator(); i.hasNext();)
		{	
			//-- Check to see if plugin response delay has expired --//
			DownloadTask task = i.next();
			task.getTaskState().checkPluginResponseDelay(now);
			
			//-- Check the max tasks --//
			if(updated >= maxConcurrentTasks)
			{
				switch(task.getCachedState())
				{
					//
					// Downloading so pause the task
					//
					case Downloading: 
						task.setDownloadSuspendReason(DownloadSuspendReason.EXCEEDED_MAX_CONCURRENT_TASKS);
						task.suspend();
						
						CoreManager.aLog().d(decryptString("", '\u49ec', "", "", -1228572819).intern() + task + decryptString("", '\0', "", "", 939710905).intern());
						
						break;
				}
				
				continue;
			}
			
			int policyStep = sequenceBase + 69;
			sequenceIndex = policyStep % 128;
			
			//-- pass through policy --//
			DownloadSuspendReason desiredState = policyValidator.getDownloadPolicyState(reason, task);
			
			switch(task.getCachedState())
			{
				// 
				//  Downloading
				//
				case Downloading:
				{
					//-- need to pause?
					if( desiredState != DownloadSuspendReason.NONE )
					{
						CoreManager.aLog().d(decryptString("", '\uea36', "", "", 0).intern() + task + decryptString("", '\0', "", "", -1068926318).intern() + desiredState.name());

						task.setDownloadSuspendReason(desiredState);
						task.suspend();
					}
					else
					{
						updated ++;
					}
					break;	
				}
				
				// 
				//  Queued
				//
				case Queued:
				{
					//-- Internally suspended: only the suspend reason is updated --//
					if(task.isInternallySuspended())
					{
						CoreManager.aLog().d(decryptString("", '\u9a38', "", "", -1999926308).intern() + task + decryptString("", '\0', "", "", 0).intern());

						task.setDownloadSuspendReason(desiredState); 
					}
					
					//-- Externally suspended, continue only if allowed --//
					else
					{
						if(desiredState == DownloadSuspendReason.NONE)
						{
							updated ++;
							
							task.start();

							CoreManager.aLog().d(decryptString("", '\uc347', "", "", -1683045130).intern() + task);
						}
					}
					
					break;
				}				
					
				default:break;
			}
		}		
	}
}
