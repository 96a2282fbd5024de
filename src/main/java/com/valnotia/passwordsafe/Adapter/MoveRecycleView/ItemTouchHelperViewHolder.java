package com.valnotia.passwordsafe.Adapter.MoveRecycleView;

/**
 * The holder's visual hooks around a drag: highlight on select, restore on clear.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
    //можно задавать SharedPreferences или какие то промежуточные переменные, которые будут задавать цвет или другое изменнение у выбранного элемента
}
