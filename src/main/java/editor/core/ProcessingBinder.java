/*
 * Binder subclass that only carries the ProcessingService it was built with, exposed through the
 * final service field.
 */
package editor.core;

import android.os.Binder;

import com.fenvaro.simpleeditor.ProcessingService;

public final class ProcessingBinder extends Binder
{
    public final ProcessingService service;

    public ProcessingBinder(ProcessingService processingService) {
        service = processingService;
    }

}
