package audio.recorder.hindsight;

/**
 * Trigger class that lets the data binding compiler know that it should generate the data
 * binding code.
 */
public class DataBindingTriggerClass {
}
