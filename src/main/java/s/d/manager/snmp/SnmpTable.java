package s.d.manager.snmp;

import java.util.Iterator;
import java.util.List;

import org.snmp4j.util.TableEvent;

/**
 * Holds a table walk result and a row count derived from the event indexes.
 */
public class SnmpTable {
	private List<TableEvent> data;
	private int  itemsCount;
	/**
	 * Инициализация таблицы
	 * @param tableData -- таблица содержит значения в типе List<TableEvent>
	 */
	public SnmpTable(List<TableEvent> tableData){
		setTableData(tableData);
	}
	/**
	 * Установление данных таблицы
	 * @param data
	 */
	public void setTableData(List<TableEvent> data){
		this.data = data;
	}
	/**
	 * Получение данных таблицы
	 * @return -- данные таблицы
	 */
	private List<TableEvent> getData(){
		return data;
	}
	/**
	 * Установка количества элементов в таблице
	 * @param itemsCount -- количество элементов
	 */
	private void setListItemsCount(int itemsCount){
		this.itemsCount = itemsCount;
	}
	/**
	 * Получение количества элементов в таблице
	 * @return -- кол-во элементов
	 */
	public int getItemsCount() {
		return itemsCount;
	}
	/**
	 * Вычисление размера таблицы
	 */
	public void calculateSize(){
		// Null or empty data gives a count of 0.
		TableEvent tableEvent = null;
		if(getData() != null){
			if(!getData().isEmpty()){
				//Вычисление размера таблицы 
				for (Iterator<TableEvent> iterator = getData().iterator(); iterator.hasNext();) {
					tableEvent = iterator.next();
					try {
						// Each pass overwrites the count, so only the last event's third index
						// sub-identifier counts. For example, index 1.1.5 gives 5, and an index
						// with fewer than three parts gives 0.
						setListItemsCount(tableEvent.getIndex().get(2));
					} catch (Exception e) {
						setListItemsCount(0);
					}
				}
			}else
				setListItemsCount(0);
		}else{
			setListItemsCount(0);
		}
	}
}
